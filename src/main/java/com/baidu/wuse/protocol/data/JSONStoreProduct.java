/*
 * Holds a single account's profile strings, counts and User_url at the top level, plus its
 * JSONProductInfo list, without a wrapping list.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

public class JSONStoreProduct  { // 粉它商业账号
    /**
     * Counts stay text, so parse them before arithmetic.
     */
    public String Product_num;
    public String Following_user_num;
    public String Following_store_num;
    public String Follower_num;
    public String Followed;
    public String User_id;
    public String Nick_name;
    public String User_type;
    public String Portrait_url;
    public String Portrait_pic_id;
    public String Description;

    public String Collection_num;

    public String Following_collection_num;
    public String User_url;

    public List<JSONProductInfo> products;
}
