/*
 * Holds one public User_id string and nothing else.
 */
package com.baidu.wuse.protocol.data;

public class JSONRegisterPush   {
    public String User_id;
}
