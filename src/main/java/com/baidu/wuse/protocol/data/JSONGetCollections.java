/*
 * Holds package-private Collection_id and Description strings with no accessors.
 */
package com.baidu.wuse.protocol.data;

public class JSONGetCollections   {
    String Collection_id;
    String Description;
}
