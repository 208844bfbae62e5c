/*
 * Holds category entries and tag entries with the same seven String fields; only categories carry
 * a sons list.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

public class JSONGetCategory  {

    public List<_category>  category;

    public static class _category {
        public String Category_id;
        public String Category_name;
        public String Category_type;

        public String Parent_id;
        public String Image_url;
        public String Is_leaf;
        public String Level;

        /**
         * Children reuse _category, forming a tree of any depth; Is_leaf and Level are Strings,
         * unchecked against sons.
         */
        public List<_category> sons;
    }

    public List<_tags>  tags;

    public static class _tags {
        public String Category_id;
        public String Category_name;
        public String Category_type;

        public String Parent_id;
        public String Image_url;
        public String Is_leaf;
        public String Level;
    }
}
