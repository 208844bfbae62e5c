/*
 * Wraps one public list of shared JSONProductInfo items, null until assigned.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

// 逛逛
public class JSONBrowseProductList  {
    public List<JSONProductInfo> products;
}
