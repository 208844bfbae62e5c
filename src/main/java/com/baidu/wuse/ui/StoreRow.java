/*
 * Holds the stores shown in one list row; StoreDataListener fills it with at most three.
 */
package com.baidu.wuse.ui;

import com.baidu.wuse.protocol.data.JSONGetStore;

import java.util.ArrayList;
import java.util.List;

public final class StoreRow {

    public List<JSONGetStore._stores> stores = new ArrayList<JSONGetStore._stores>();
}
