/*
 * Holds one public Collection_id string, null until a caller sets it.
 */
package com.baidu.wuse.protocol.data;

public class JSONCreateCollection   {
    public String Collection_id;
}
