/*
 * Holds a type string beside two lists: product entries, and users that reuse JSONHotUser._users,
 * so changes to that nested class reach here too.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

// 首页的推荐
public class JSONFeed{
    public String   type;

    public List<_products> products;

    public static class _products {
        public String User_id;
        public String Collection_id;
        public String time;
        public String Portrait_url;
        public String Image_id;
        public String Image_url;
        public String Product_id;
        public String User_type;
    }

    public List<JSONHotUser._users> users;
}
