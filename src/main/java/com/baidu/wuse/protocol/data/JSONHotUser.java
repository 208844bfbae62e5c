/*
 * Holds a list of user entries with profile text, counts and a product list; JSONFeed reuses the
 * nested _users class.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

public class JSONHotUser{
    public List<_users>   users;

    public static class _users {
        public String User_id;
        public String Nick_name;
        public String Portrait_pic_id;
        public String Portrait_url;
        public String Description;

        /**
         * Every count from here to Following_collection_num is a String; a numeric read needs
         * parsing and a null check.
         */
        public String Product_num;
        public String Follower_num;
        public String Following_user_num;
        public String Following_store_num;

        public String Followed;
        public String User_type;
        public String Collection_num;
        public String Following_collection_num;

        public List<JSONProductInfo> products;
    }
}
