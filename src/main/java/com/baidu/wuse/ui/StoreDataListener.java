/*
 * Receives loaded stores, appends them to the adapter's items in rows of three and notifies the
 * adapter; a null or empty result changes nothing.
 */
package com.baidu.wuse.ui;

import com.baidu.wuse.content.StoresReceiver;
import com.baidu.wuse.protocol.data.JSONGetStore;

import java.util.ArrayList;
import java.util.List;

final class StoreDataListener implements StoresReceiver {

    final StoreAdapter adapter;

    StoreDataListener(StoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStoresReceived(List<JSONGetStore._stores> stores) {
        if (stores != null && stores.size() > 0) {
            // Rows are appended to any existing items, so a second delivery adds after the rows
            // already there.
            if (adapter.items == null) {
                adapter.items = new ArrayList<StoreRow>();
            }
            // Group the stores into rows of three
            StoreRow row = null;
            for (int i = 0; i < stores.size(); i++) {
                if (row == null) {
                    row = new StoreRow();
                }

                // A full row is added only when the next store arrives; for example, 7 stores give
                // rows of 3, 3 and 1.
                if (row.stores.size() < 3) {
                    row.stores.add(stores.get(i));
                } else {
                    adapter.items.add(row);
                    row = new StoreRow();
                    row.stores.add(stores.get(i));
                }
            }

            // Adds the last row, full or partial; row is never null here because the list was not
            // empty.
            if (row != null) {
                adapter.items.add(row);
            }

            adapter.notifyDataSetChanged();
        }
    }
}
