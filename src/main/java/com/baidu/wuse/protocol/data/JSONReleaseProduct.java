/*
 * Holds one package-private Product_id string without accessors.
 */
package com.baidu.wuse.protocol.data;

public class JSONReleaseProduct  {
    String Product_id;
}
