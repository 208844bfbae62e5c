/*
 * Two constants naming the search targets, users and stores; they carry no data.
 */
package com.baidu.wuse.protocol.api;

public enum SearchType {
    Search_user, Search_store
}
