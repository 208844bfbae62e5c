/*
 * Holds a list of store entries whose fields, including Update_time and Script_data, are all plain
 * Strings with no parsing.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

public class JSONGetStore  {
    public List<_stores>    stores;

    public static class _stores {
        public String Nick_name;
        public String Store_id;
        public String Portrait_pic_id;
        public String Portrait_url;

        public String User_url;
        public String Update_time;
        public String Script_data;
        public String Post_image_url;
    }
}
