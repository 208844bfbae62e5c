/*
 * Three plain constants, SugType_product, SugType_user and SugType_store, carrying no data or
 * behavior.
 */
package com.baidu.wuse.protocol.api;

public enum SugType {
    SugType_product, SugType_user, SugType_store
}
