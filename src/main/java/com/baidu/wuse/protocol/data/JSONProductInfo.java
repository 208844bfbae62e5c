package com.baidu.wuse.protocol.data;

/**
 * Many list classes here share this type, so a change to its fields affects all of them.
 */
public class JSONProductInfo  {
    public String Product_id;
    public String Image_id;
    public String Image_url;
    public String Category_id;

    public String Mis_status;
}
