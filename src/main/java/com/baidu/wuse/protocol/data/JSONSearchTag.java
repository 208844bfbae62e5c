/*
 * Holds a result type with both a user list and a product list; either may be null.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

// 搜索页，stage 2 用 搜索标签
// 通过标签搜索到的结果，包含图片，用户和店铺
public class JSONSearchTag  {
    /**
     * type is a free String; nothing here ties it to which list is filled.
     */
    public String   type;
    public List<_users> users;
    public List<JSONProductInfo> products;

    public static class _users {
        public String Product_num;
        public String Following_user_num;
        public String Following_store_num;
        public String Follower_num;
        public String Followed;
        public String User_id;
        public String Nick_name;
        public String User_type;
        public String Portrait_url;
        public String Portrait_pic_id;
        public String Description;

        public String Collection_num;

        public String Following_collection_num;

        /**
         * Each user carries its own product list, separate from the top-level products.
         */
        public List<JSONProductInfo> products;
    }
}
