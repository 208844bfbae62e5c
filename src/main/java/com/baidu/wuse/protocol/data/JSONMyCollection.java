/*
 * Holds a list of collections, each with title, description, cover image, counts and a list of
 * product image entries.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

public class JSONMyCollection {
    public List<_collections> collections;

    public static class _collections {
        public String Collection_id;
        public String Title;
        public String Description;

        public String Cover_image;
        /**
         * Product_num is a String and is not derived from the size of the products list.
         */
        public String Product_num;
        public String Followed;

        public List<_products> products;

        public static class _products {
            public String Collection_id;
            public String Product_id;
            public String Image_url;
            public String Image_id;
        }
    }
}
