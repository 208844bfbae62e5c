/*
 * Holds a list of user entries, each with profile strings, counts and a JSONProductInfo list; its
 * fields match JSONSearchTag._users, but the types are distinct.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

public class JSONSearchUserorStore  {
    public List<_users> users;

    public static class _users {
        /**
         * Counts are Strings; parse them before use.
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

        public String Collection_num;
        public String Following_collection_num;
        public String Description;
        public String Portrait_pic_id;

        public List<JSONProductInfo> products;
    }
}
