/*
 * Feeds a ListView in one of two layouts, chosen by tabType. In the special tab each row is one
 * GridRowView bound to an AlbumItem. In the collection tab each row holds three square
 * GridCellView cells that show ProductImage URLs. setData hands in the lists, and the adapter
 * reads them directly on each call. Rows, follow buttons and cells get position tags and the
 * shared GridClickListener, which reads those tags, flips follow state, sets followClicked and
 * forwards the click to the OnItemClickCallback.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.baidu.wuse.R;
import com.baidu.wuse.model.AlbumItem;
import com.baidu.wuse.model.ProductImage;
import com.baidu.wuse.ui.widget.GridCellView;
import com.baidu.wuse.ui.widget.GridRowView;
import com.baidu.wuse.util.CommonUtils;

import java.util.ArrayList;

public final class GridAdapter extends BaseAdapter {
    /**
     * Cells per collection row; getCount, bindRowCells and createSingleDiv all rely on this value.
     */
    private final int columnCount = 3;
    /**
     * Package-visible so GridClickListener can flip the followed flag of the clicked album.
     */
    ArrayList<AlbumItem> albums;
    private ArrayList<ProductImage> collections;
    private Context context;
    private int cellWidth;
    private int cellHeight;
    private String tabType = TAB_SPECIAL;
    protected OnItemClickCallback clickCallback;
    /**
     * True by default, so special rows hide their follow button until setHideFollowButton(false)
     * is called.
     */
    private boolean hideFollowButton = true;
    /**
     * Written by GridClickListener before it calls the callback, so the callback can tell a
     * follow-button click from a row click.
     */
    boolean followClicked = false;

    boolean isSpecialMode() {
        return TAB_SPECIAL.equals(tabType);
    }

    private boolean isCollectionMode() {
        return TAB_COLLECTION.equals(tabType);
    }

    public static final String TAB_SPECIAL = "special";
    public static final String TAB_COLLECTION = "collection";

    public GridAdapter(Context context) {
        this.context = context;
        int screenW = CommonUtils.getScreenWidth(this.context);
        // Three cells share the width, each 10 px narrower to leave room for the spacers. A 1080
        // px screen gives 1080 / 3 - 10 = 350 px, and the height equals the width, so cells are
        // square.
        cellWidth = screenW / columnCount - 10;
        cellHeight = cellWidth;
    }

    public String getTabType() {
        return tabType;
    }

    public void setItemClickCallback(OnItemClickCallback callback) {
        clickCallback = callback;
    }

    public void setTabType(String type) {
        tabType = type;
    }

    public void setData(ArrayList<AlbumItem> albums,
                        ArrayList<ProductImage> collections) {
        this.albums = albums;
        this.collections = collections;
    }

    public void setHideFollowButton(boolean status) {
        hideFollowButton = status;
    }

    public boolean isFollowClicked() {
        return followClicked;
    }


    @Override
    public int getCount() {
        int count = 0;
        if (isSpecialMode()) {
            if (albums != null) {
                count = albums.size();
            }
        } else if (isCollectionMode()) {
            int showSize = collections.size();
            // Rows are items divided by three, rounded up: 7 images give 7 / 3 = 2 full rows plus
            // one for the remainder, 3 in all. A tabType matching neither tab leaves the count at
            // 0.
            count = (showSize / columnCount);
            if (showSize % columnCount != 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int index) {
        // Clicks report positions through view tags, so no item object is handed out.
        return null;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    private void bindRowCells(ArrayList<GridCellView> cells,
                              int index) {
        int showSize = collections.size();

        // Row index maps to flat indices index*3 to index*3+2. Row 2 of 7 images covers 6, 7 and
        // 8, so cells 7 and 8 fall past the list.
        for (int i = 0, tempIndex = index * columnCount; i < cells.size(); i++, tempIndex++) {
            GridCellView v = cells.get(i);
            if (showSize <= tempIndex) { // item over range, remove photo
                // INVISIBLE rather than GONE keeps the empty cell's width so the last row stays
                // aligned, and the URL is cleared so a recycled cell drops its old image.
                v.setVisibility(View.INVISIBLE);
                v.setImageUrl("");
            } else {
                v.setVisibility(View.VISIBLE);
                v.setImageUrl(collections.get(tempIndex).imageUrl);
            }
            // GridClickListener passes this flat index to the callback when a cell is clicked.
            v.setTag(tempIndex);
            v.setOnClickListener(cellClickListener);
        }
    }

    /**
     * One listener serves album rows, follow buttons and cells; it tells them apart by tab mode
     * and view id.
     */
    private View.OnClickListener cellClickListener = new GridClickListener(this);

    // equally weighted spacer views spread the cells evenly across the row
    private void createSingleDiv(ArrayList<GridCellView> cells, LinearLayout view) {
        // The row is a direct child of the ListView, so it takes AbsListView layout params.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);

        view.setOrientation(LinearLayout.HORIZONTAL);

        view.setGravity(Gravity.TOP);

        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
        gridParams.topMargin = 10;

        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // Children alternate spacer, cell, spacer, cell, spacer, cell, and the closing spacer is
        // added after the loop.
        for (int i = 0; i < columnCount; i++) {
            view.addView(new View(context), spacerParams);
            GridCellView child = new GridCellView(context);
            cells.add(child);
            view.addView(child, gridParams);
        }
        view.addView(new View(context), spacerParams);
        // Storing the cell list as the tag lets getView recognise and reuse this row without
        // walking its children.
        view.setTag(cells);
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {

        View child = null;

        if (isSpecialMode()) {
            GridRowView v;
            // A convertView is reused only when it is tagged with the special string. Collection
            // rows carry a list tag and are built fresh instead.
            if (view != null && view.getTag() != null
                    && view.getTag().toString().equals(TAB_SPECIAL)) {
                v = (GridRowView) view;
                child = v;
            } else {
                v = new GridRowView(context);
                child = v;
                v.setTag(TAB_SPECIAL);
            }
            // The plain tag already holds the mode string, so the row position goes under
            // tag_first, where GridClickListener reads it for row clicks.
            v.setTag(R.id.tag_first, position);

            if (hideFollowButton) {
                v.findViewById(R.id.pulllist_fans_add_btn).setVisibility(
                        View.GONE);
            } else {
                v.findViewById(R.id.pulllist_fans_add_btn).setVisibility(
                        View.VISIBLE);
                // The button's plain tag holds the position, which GridClickListener uses to find
                // the album to flip.
                v.findViewById(R.id.pulllist_fans_add_btn).setTag(position);
                v.findViewById(R.id.pulllist_fans_add_btn).setOnClickListener(
                        cellClickListener);
            }

            v.setOnClickListener(cellClickListener);

            v.bindAlbum(albums.get(position));

        } else if (isCollectionMode()) {

            LinearLayout layoutRow;
            ArrayList<GridCellView> columnCells;
            // Rows built by createSingleDiv carry their cell list as tag. Special rows carry a
            // String, so they never pass this check.
            if (view != null && view.getTag() != null
                    && view.getTag() instanceof ArrayList<?>) {
                columnCells = (ArrayList<GridCellView>) view.getTag();
                layoutRow = (LinearLayout) view;
            } else {
                columnCells = new ArrayList<GridCellView>();
                layoutRow = new LinearLayout(context);
                createSingleDiv(columnCells, layoutRow);
            }

            child = layoutRow;
            bindRowCells(columnCells, position);

        }

        return child;
    }
}
