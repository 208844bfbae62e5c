/*
 * Holds a list of news entries, each with a follow type, a Followed string, a time and four nested
 * parts: a follower, a followee collection, a followee user and a product group. Nothing here ties
 * Follow_type to which parts are filled, so readers should null-check each part.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

// 消息
public class JSONMsgNews{
    public List<_news> news;

    public static class _news {
        public String   Follow_type;
        public String   Followed;
        public String   time;

        public _follower    follower;

        public static class _follower {
            public String User_id;
            public String Nick_name;
            /**
             * follower_num is lower-case here, unlike Follower_num elsewhere in this package.
             */
            public String follower_num;
        }

        public _followee followee;

        public static class _followee {
            public String User_id;
            public String Nick_name;
            public String Collection_id;
            public String Title;
            public String follower_num;
            public String Portrait_url;
        }

        public _followee_user followee_user;

        public static class _followee_user {
            public String User_id;
            public String Nick_name;
            public String Portrait_pic_id;
            public String Portrait_url;
        }

        /**
         * products is a single object wrapping the list, not a list itself, so reaching the items
         * takes products.products.
         */
        public _products    products;

        public static class _products {

            public List<_product>   products;

            public static class _product {
                public String Product_id;
                public String Image_url;
                public String Image_id;
                public String Collection_id;
            }
        }
    }
}
