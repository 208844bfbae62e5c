/*
 * Builds and fills one row of the store list: three square picture views, each followed by a 1 px
 * dot line, with this holder handling taps on all of them. bind shows a picture for each store in
 * the row and hides the remaining slots. A tap maps the tapped view's slot index back to the
 * store, which StoreListFragment.openStore opens.
 */
package com.baidu.wuse.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.baidu.wuse.R;
import com.baidu.wuse.protocol.data.JSONGetStore;
import com.baidu.wuse.ui.widget.PictureItemView;
import com.baidu.wuse.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public final class StoreRowHolder implements View.OnClickListener {

    LinearLayout layout;
    StoreListFragment owner;

    StoreRow row;

    List<PictureItemView> pictureViews = new ArrayList<PictureItemView>();

    public StoreRowHolder(LinearLayout container, int itemSize, StoreListFragment fragment) {
        layout = container;
        owner = fragment;

        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        int screenWidth = CommonUtils.getScreenWidth(owner.context);
        // Padding scales with screen width at 16 px per 720 px; on a 1080 px screen it is 1080 *
        // 16 / 720 = 24 px.
        int padding = screenWidth * 16 / 720;

        for (int i = 0; i < 3; i++) {
            PictureItemView view = new PictureItemView(owner.context);
            view.setPadding(padding, padding, padding, padding);
            view.setOnClickListener(this);
            pictureViews.add(view);

            layout.addView(view, itemParams);

            View line = new View(owner.context);
            line.setBackgroundResource(R.drawable.history_dot);
            layout.addView(line, dotParams);
        }
    }

    public final void bind(StoreRow storeRow) {
        row = storeRow;

        int j = 0;
        for (; j < row.stores.size(); j++) {
            pictureViews.get(j).setVisibility(View.VISIBLE);
            pictureViews.get(j).loadImage(row.stores.get(j).Post_image_url);
        }

        for (; j < pictureViews.size(); j++) {
            // INVISIBLE rather than GONE, so a short last row keeps its empty slots' space and the
            // pictures stay aligned with full rows.
            pictureViews.get(j).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View target) {
        // Slot i in pictureViews shows store i of the bound row, so the view's index is the
        // store's index.
        int index = pictureViews.indexOf(target);
        JSONGetStore._stores store = row.stores.get(index);
        owner.openStore(store);
    }
}
