/*
 * Holds a single package-private desc string with no methods or logic.
 */
package com.baidu.wuse.protocol.data;

public class JSONAddFlow  {
    String desc;
}
