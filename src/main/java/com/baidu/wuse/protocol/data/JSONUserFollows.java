/*
 * Holds two independent lists, collections and users, and each entry has its own nested products
 * list of image records. The two _products classes are distinct types with different fields, so
 * code moving items between them must copy field by field.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

public class JSONUserFollows  {
    public List<_collections> collections;

    public static class _collections {
        public String   Collection_id;
        public String   User_id;
        public String   Title;
        public String   Portrait_url;
        public String   Description;

        public String   Create_time;
        public String   Update_time;
        public String   Product_num;
        public String   Follower_num;
        public String   Followed;

        public List<_products> products;

        public static class _products {
            public String   Product_id;
            public String   Collection_id;
            public String   Image_url;
            public String   Image_id;
        }
    }

    public List<_users> users;

    public static class _users {
        public String   Nick_name;
        public String   User_id;
        public String   User_type;

        /**
         * User_src_id and User_src_type appear only in this user type within the package.
         */
        public String   User_src_id;
        public String   User_src_type;
        public String   Description;
        public String   Portrait_url;
        public String   Portrait_pic_id;

        public String   Update_time;
        public String   Create_time;
        public String   Product_num;
        public String   Collection_num;
        public String   Following_collection_num;

        public String   Following_user_num;
        public String   Following_store_num;
        public String   Follower_num;
        /**
         * Mis_status and Followed are Strings; no allowed values are defined here.
         */
        public String   Mis_status;
        public String   Followed;
        public List<_products> products;

        /**
         * This _products drops Collection_id, unlike the collection-side _products above.
         */
        public static class _products {
            public String   Product_id;
            public String   Image_url;
            public String   Image_id;
        }
    }
}
