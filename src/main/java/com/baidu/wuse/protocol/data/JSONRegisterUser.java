/*
 * Holds an existed string plus a user profile with description and count fields, all plain
 * Strings.
 */
package com.baidu.wuse.protocol.data;

public class JSONRegisterUser {
    /**
     * existed is a String, not a boolean.
     */
    public String existed;

    public String User_id;
    public String Nick_name;
    public String Portrait_url;
    public String User_type;

    public String Description;      // 个人描述
    public String Product_num;
    public String Collection_num;
    public String Following_collection_num;

    public String Following_user_num;
    public String Following_store_num;
    public String Follower_num;
}
