/*
 * Holds a pair of public strings, User_id and Portrait_url.
 */
package com.baidu.wuse.protocol.data;

public class JSONUpdateUserInfo  {
    public String User_id;
    public String Portrait_url;
}
