/*
 * Groups a product record with its poster, store, collection and a guess list of shared
 * JSONProductInfo items. Each part is a separate nested holder of public Strings, and any of them
 * is null until set.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

// 商品详情页
public class JSONProductDetail  {
    public _product product;

    public static class _product {
        public String Product_id;
        public String User_id;
        public String Title;
        public String Description;
        public String Category_id;
        public String Brand;
        /**
         * Tags is one String, not a list.
         */
        public String Tags;
        public String Image_id;
        public String Image_url;
        public String Update_time;
        public String Create_time;
        public String Saver_num;
        /**
         * Price and Discount_price are Strings, so any arithmetic or comparison needs parsing
         * first.
         */
        public String Price;
        public String Discount_price;
        public String From_url;
        public String Mis_status;
    }

    public _poster poster;

    public static class _poster {
        public String User_id;
        public String Nick_name;
        public String Portrait_pic_id;
        public String Portrait_url;

        public String Title;
        public String Comment;
    }

    public _store store;

    public static class _store {
        /**
         * The store keeps its id in User_id, the same field name used by the poster.
         */
        public String User_id;
        public String Nick_name;
        public String Portrait_pic_id;
        public String Portrait_url;
        public String User_url;
    }

    public _collection collection;

    public static class _collection {
        public String Collection_id;
        public String Title;
        public String Description;
    }

    public List<JSONProductInfo>    guess;
}
