/*
 * Lays out a list of products as a grid inside a list view, where each list row is a horizontal
 * layout holding up to `columns` square picture items. Rows are built once and reused through
 * their tag, which holds the row's item views. Each item is tagged with its product index and
 * shares the inherited itemClickListener, so a tap reports the index of its product. Optionally,
 * each item also shows the product's portrait in a round logo.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.baidu.wuse.R;
import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.ui.widget.CircleImageView;
import com.baidu.wuse.ui.widget.PictureItemView;
import com.baidu.wuse.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public final class PictureGridAdapter extends ContextAdapter {
    private List<ProductBase> pictures;
    private Context context;
    private int columns;
    private int itemWidth = 0;
    private int itemHeight = 0;
    private boolean showCircleLogo = false;

    public PictureGridAdapter(final Context c, final List<ProductBase> src, final int columns) {
        super(c);
        this.context = c;
        this.columns = columns;
        this.pictures = src;
        // Items are square: the screen width minus 16 pixels, divided per column, minus 16 more. A
        // 720 pixel screen with 3 columns gives (720 - 16) / 3 - 16 = 218.
        itemWidth = (CommonUtils.getScreenWidth(this.context) - 16) / this.columns - 16;
        itemHeight = itemWidth;
    }

    public final void enableCircleLogo() {
        showCircleLogo = true;
    }

    @Override
    public final int getCount() {
        int count = 0;
        if (pictures != null) {
            // The row count is the ceiling of products over columns: 7 products in 3 columns give
            // 2 + 1 = 3 rows.
            count = pictures.size() / columns + (pictures.size() % columns == 0 ? 0 : 1);
        }

        return count;
    }

    @Override
    public final Object getItem(final int position) {
        // Rows hold several products, so no single item is returned. The tag index identifies the
        // product instead.
        return null;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        ArrayList<PictureItemView> itemViews = null;
        final LinearLayout rootView;

        // A reusable row is recognized by the list of item views stored in its tag.
        if (convertView != null && convertView.getTag() != null
                && convertView.getTag() instanceof ArrayList) {
            rootView = (LinearLayout) convertView;
            itemViews = (ArrayList<PictureItemView>) convertView.getTag();
        } else {
            itemViews = new ArrayList<PictureItemView>();
            rootView = new LinearLayout(context);
            rootView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            rootView.setOrientation(LinearLayout.HORIZONTAL);

            final LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(
                    itemWidth, itemHeight);
            imageParam.topMargin = 16;
            // Weighted zero-width spacers before, between and after the items share the leftover
            // width equally, which centers the items.
            final LinearLayout.LayoutParams paddingParam = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.f);

            for (int i = 0; i < columns; i++) {
                rootView.addView(new View(context), paddingParam);
                PictureItemView imageItem = new PictureItemView(context);
                itemViews.add(imageItem);
                rootView.addView(imageItem, imageParam);
            }

            rootView.addView(new View(context), paddingParam);
            rootView.setTag(itemViews);
        }

        if (pictures != null) {
            int total = pictures.size();

            for (int i = 0; i < itemViews.size(); i++) {
                PictureItemView imageItem = itemViews.get(i);
                int index = position * columns + i;
                // Cells past the end of the list in the last row are made invisible rather than
                // gone, so the remaining items keep their column positions.
                if (total <= index) {
                    imageItem.setVisibility(View.INVISIBLE);
                } else {
                    imageItem.setVisibility(View.VISIBLE);
                    ProductBase picture = pictures.get(index);
                    imageItem.loadImage(picture.imageUrl);
                    if (showCircleLogo) {
                        CircleImageView head = (CircleImageView) imageItem
                                .findViewById(R.id.round_logo);
                        head.setVisibility(View.VISIBLE);
                        head.loadImage(picture.portraitUrl);
                        // The round logo carries the same index as its item, so tapping it reports
                        // the same product.
                        head.setTag(index);
                        head.setOnClickListener(itemClickListener);
                    }

                    imageItem.setTag(index);
                    imageItem.setOnClickListener(itemClickListener);
                }
            }
        }

        return rootView;
    }
}
