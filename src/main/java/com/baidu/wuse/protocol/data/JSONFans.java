/*
 * Holds a list of user entries, each with public String fields and its own list of shared
 * JSONProductInfo items.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

public class JSONFans{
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
