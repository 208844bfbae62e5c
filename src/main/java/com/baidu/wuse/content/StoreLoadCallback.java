/*
 * Gets the stores from one fetch, or null when the reply had none.
 */
package com.baidu.wuse.content;

import com.baidu.wuse.protocol.data.JSONGetStore._stores;

import java.util.List;

interface StoreLoadCallback {
    void onStoresLoaded(final List<_stores> stores);
}
