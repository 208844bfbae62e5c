package com.baidu.wuse.protocol.data;

import java.util.List;

// 单人推荐，单品TUIJIAN
public class JSONProductList{
    /**
     * Same shape as JSONBrowseProductList, but a separate type.
     */
    public List<JSONProductInfo>    products;
}
