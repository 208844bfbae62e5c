/*
 * Holds a list of alerts, each with a time and a data object that in turn holds a type and a
 * second nested data object of flat product, collector and follower strings.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

// 消息
public class JSONMsgNotice {
    public List<_alerts> alerts;

    public static class _alerts {
        public String   time;

        public _data    data;

        public static class _data {
            public String   type;

            /**
             * The inner __data carries fields for every alert kind; which ones are set depends on
             * type, which is not checked here.
             */
            public __data   data;

            public static class __data{
                public String product_id;
                public String product_img_id;
                public String product_img_url;
                public String collect_name;
                public String collect_user_name;
                public String collect_user_img_url;
                public String collect_user_img_id;
                public String collect_user_id;

                public String follower_name;
                public String follower_img_url;
                public String follower_img_id;
                public String follower_id;
            }
        }
    }
}
