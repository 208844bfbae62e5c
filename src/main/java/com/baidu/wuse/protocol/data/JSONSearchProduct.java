/*
 * Holds a list of product search entries, each with id, owner, title, category, brand, image,
 * times, counts, tags, prices and source link as Strings.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

public class JSONSearchProduct  {
    public List<_products> products;

    public static class _products {
        public String   Product_id              ;
        public String   User_id                 ;
        public String   Title                   ;
        public String   Category_id             ;
        public String   Brand                   ;
        public String   Image_id                ;
        public String   Image_url               ;
        public String   Update_time             ;
        public String   Create_time             ;
        public String   Saver_num               ;
        public String   Tags                    ;
        /**
         * Price, Discount_price, Saver_num and both times are text; parse them before comparing or
         * sorting.
         */
        public String   Price                   ;
        public String   Discount_price          ;
        public String   From_url                ;

    }
}
