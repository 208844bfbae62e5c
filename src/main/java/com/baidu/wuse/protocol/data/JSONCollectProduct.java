/*
 * Holds one package-private collect_id string and nothing else.
 */
package com.baidu.wuse.protocol.data;

public class JSONCollectProduct  {
    String collect_id;
}
