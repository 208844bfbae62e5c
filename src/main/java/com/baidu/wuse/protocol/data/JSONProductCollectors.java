/*
 * Holds a list of user entries with profile strings and per-user JSONProductInfo lists; its _users
 * mirrors JSONFans._users but is a separate type.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

// 商品页显示的粉它的收藏数和图片数据
public class JSONProductCollectors  {

    public List<_users> users;

    public static class _users {
        public String User_id;
        public String Nick_name;
        public String Portrait_url;
        public String Followed;
        public String Follower_num;
        public String User_type;
        public List<JSONProductInfo> products;
    }

}
