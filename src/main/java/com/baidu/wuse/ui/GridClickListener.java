/*
 * Handles every click from the grid adapter's views and forwards it to the adapter's callback with
 * a position. In the special tab, a follow-button click first flips the button's text, its
 * selected state and the album's followed flag. Any other click there reports the row position
 * stored under tag_first. In the collection tab, the cell's plain tag holds the flat image index.
 */
package com.baidu.wuse.ui;

import android.view.View;
import android.widget.TextView;

import com.baidu.wuse.R;

final class GridClickListener implements View.OnClickListener {
    final GridAdapter adapter;

    GridClickListener(GridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // With no callback set, clicks do nothing at all, not even the follow toggle.
        if (this.adapter.clickCallback == null)
            return;

        if (this.adapter.isSpecialMode()) {
            // The button's UI and the album's followed flag ("1" or "0") change before the callback,
            // so the callback sees the new state.
            if (view.getId() == R.id.pulllist_fans_add_btn) {
                // ItemClickHandler reads this through isFollowClicked to choose between sending a
                // follow request and opening the album.
                this.adapter.followClicked = true;
                // toggle the follow button and the album's follow state
                if (!view.findViewById(R.id.pulllist_fans_add_btn_text).isSelected()) {
                    ((TextView) view
                            .findViewById(R.id.pulllist_fans_add_btn_text)).setText(R.string.following);

                    view.findViewById(R.id.pulllist_fans_add_btn_text)
                            .setSelected(true);

                    adapter.albums.get(((Integer) view
                            .getTag())).followed = "1";
                } else {
                    ((TextView) view
                            .findViewById(R.id.pulllist_fans_add_btn_text)).setText(R.string.attention);

                    view.findViewById(R.id.pulllist_fans_add_btn_text)
                            .setSelected(false);

                    adapter.albums.get(((Integer) view
                            .getTag())).followed = "0";
                }

                this.adapter.clickCallback.onItemClick(view, ((Integer) view.getTag()));
            } else {
                // Cleared so a later row click is not mistaken for a follow click.
                this.adapter.followClicked = false;
                this.adapter.clickCallback.onItemClick(view, ((Integer) view.getTag(R.id.tag_first)).intValue());
            }
        } else {
            this.adapter.clickCallback.onItemClick(view, ((Integer) view.getTag()).intValue());
        }
    }
}
