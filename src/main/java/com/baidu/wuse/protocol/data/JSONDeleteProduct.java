/*
 * Holds only a public Collection_id string; it carries no product id.
 */
package com.baidu.wuse.protocol.data;

public class JSONDeleteProduct  {
    public String Collection_id;
}
