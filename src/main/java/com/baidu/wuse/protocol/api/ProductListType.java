/*
 * Selects the kind of product list. RandomProductLoader always asks for random.
 */
package com.baidu.wuse.protocol.api;

public enum ProductListType {
    search, random
}
