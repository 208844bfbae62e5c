/*
 * Holds a single public id string with no further fields or behavior.
 */
package com.baidu.wuse.protocol.data;

public class JSONFeedback  {
    public String id;
}
