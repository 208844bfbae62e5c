/*
 * Shows the list of stores through StoreAdapter. When a store picture is tapped, it opens
 * PublishEntryActivity with that store's address, id, nickname and script as extras. The view is
 * inflated once, and creating the adapter starts the store load.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.wuse.R;
import com.baidu.wuse.protocol.data.JSONGetStore;

public final class StoreListFragment extends BaseFragment {

    ListView storeList;

    @Override
    public void handleMessage(Message msg) {
    }

    public final void openStore(JSONGetStore._stores store) {
        Intent intent = new Intent(getActivity(), PublishEntryActivity.class);
        intent.putExtra("shop_address", store.User_url);
        intent.putExtra("store_id", store.Store_id);
        intent.putExtra("nick_name", store.Nick_name);
        intent.putExtra("script", store.Script_data);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is built.
        if (container == null) {
            return null;
        }
        // Building the adapter only while contentView is null keeps a single adapter, so stores
        // are requested only on the first call.
        if (contentView == null) {
            contentView = (ViewGroup) inflater.inflate(R.layout.publish_frame, null);
            storeList = (ListView) contentView.findViewById(R.id.store_lv);
            // Passing this fragment lets each row's holder call openStore.
            storeList.setAdapter(new StoreAdapter(context, this));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
