/*
 * Holds one user's profile strings and counts plus a list of collections, each with its own list
 * of product image entries.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

public class JSONUserInfo {
    public String User_id;
    public String User_type;
    public String Nick_name;
    public String Description;
    public String Portrait_url;

    public String Follower_num;
    public String Product_num;
    public String Collection_num;
    public String Following_user_num;
    public String Followed;

    public String Following_collection_num;
    public String Following_store_num;
    public List<UserInfo_Collections>   collections;
    /**
     * The nested names UserInfo_Collections and UserInfo_Collections_products differ from the
     * _collections style used elsewhere, so these types are not interchangeable with those.
     */
    public static class UserInfo_Collections {
        public String   Collection_id;
        public String   Title;
        public String   Description;
        /**
         * Product_num is text and is kept apart from the size of the products list.
         */
        public String   Product_num;
        public String   Followed;

        public List<UserInfo_Collections_products>   products;
        public static class UserInfo_Collections_products {
            public String   Product_id;
            public String   Collection_id;
            public String   Image_url;
            public String   Image_id;
        }
    }
}
