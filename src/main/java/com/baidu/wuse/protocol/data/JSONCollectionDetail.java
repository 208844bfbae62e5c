/*
 * Groups three nested holders into one record: a user, a collection and a list of product entries,
 * each built only of public String fields. Matching ids across the parts, such as Collection_id in
 * the collection and in each product, is left to the code that fills them.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

// 单品集合详情
public class JSONCollectionDetail  {
    public _user    user;

    public static class _user {
        public String User_id;
        public String Nick_name;
        public String Portrait_pic_id;
        public String Portrait_url;
    }

    public _collection collection;

    public static class _collection {
        public String Collection_id;
        public String User_id;
        public String Title;
        public String Description;
        public String Collection_type;
        public String Update_time;
        public String Create_time;
        /**
         * Product_num and Follower_num are Strings, so callers must parse them and handle null or
         * non-numeric text.
         */
        public String Product_num;
        public String Follower_num;
        /**
         * Followed is a String rather than a boolean; no set of values is fixed here.
         */
        public String Followed;

        public String Nick_name;
    }

    public List<_products> products;

    public static class _products {
        public String Collection_id;
        public String Product_id;
        public String Image_url;
        public String Image_id;
        public String Description;

        public String Title;
        public String Store_id;
        public String Store_img_url;
        public String Store_name;
    }
}
