/*
 * Lays out a product list for a ListView as rows of three square image cells. getCount gives the
 * number of rows, and getView builds or reuses a horizontal row and fills its cells with products
 * row*3 to row*3+2. Each cell's tag holds its product index, which the shared
 * ProductGridClickListener forwards to itemClickListener.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.baidu.wuse.model.ProductImage;
import com.baidu.wuse.ui.widget.GridCellView;
import com.baidu.wuse.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺商品的三列网格适配器
 */
public final class ProductGridAdapter extends BaseAdapter {

    /**
     * The row arithmetic in getCount and getView depends on this value, and each new row builds
     * this many cells.
     */
    private final int columnCount = 3;
    private Context context;
    private List<ProductImage> products;
    private int itemWidth;
    private int itemHeight;

    protected OnProductClickListener itemClickListener;
    private View.OnClickListener clickListener = new ProductGridClickListener(this);

    public ProductGridAdapter(Context context) {
        this.context = context;
        // 按屏幕宽度均分三列，扣除间距
        itemWidth = (CommonUtils.getScreenWidth(this.context) - 10) / columnCount - 10;
        itemHeight = itemWidth;
    }

    public final void setItemClickListener(OnProductClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The list is kept by reference and not copied, so callers must notify the adapter after
     * changing it.
     */
    public final void setProducts(List<ProductImage> products) {
        this.products = products;
    }

    @Override
    public final int getCount() {
        int size = 0;
        if (products != null) {
            // 不足整行数由GridCellView置空占位
            size = products.size() / columnCount + (products.size() % columnCount != 0 ? 1 : 0);
        }
        return size;
    }

    @Override
    public final Object getItem(int position) {
        // A row is not backed by a single item, so no item object is returned.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ArrayList<GridCellView> gridCellViews;
        LinearLayout layout;
        // Only a row built here carries an ArrayList tag, so any other recycled view is rebuilt.
        if (convertView != null && convertView.getTag() != null && (convertView.getTag() instanceof ArrayList)) {
            layout = (LinearLayout) convertView;
            gridCellViews = (ArrayList) convertView.getTag();
        } else {
            gridCellViews = new ArrayList<GridCellView>();

            layout = new LinearLayout(this.context);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(layoutParams);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.TOP);

            // 组建参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            params.topMargin = 10;
            // Zero width with weight 1 makes the four spacers share the leftover width equally,
            // which centres the fixed-size cells.
            LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

            for (int i = 0; i < columnCount; i++) {
                // 每个单元格左侧放一个等分的占位视图
                layout.addView(new View(this.context), weightParams);
                GridCellView gridCellView = new GridCellView(this.context);

                gridCellViews.add(gridCellView);
                layout.addView(gridCellView, params);
            }
            // 最右侧再放一个占位视图，使左右对称
            layout.addView(new View(this.context), weightParams);
            // The cell list is stored on the row, so a recycled row can be refilled without
            // looking its cells up again.
            layout.setTag(gridCellViews);
            layout.setClickable(true);
        }
        int addCount = products.size();
        // 填充各列图片
        for (int i = 0; i < gridCellViews.size(); i++) {
            GridCellView imageView = gridCellViews.get(i);

            // For example, row 2, column 1 gives index 7.
            int index = position * columnCount + i;
            // Cells past the last product in the final row are hidden but keep their slot.
            if (addCount <= index) {
                imageView.setVisibility(View.INVISIBLE);
                imageView.loadImage("");
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.loadImage(products.get(index).imageUrl);
            }
            // ProductGridClickListener reads this index tag to report which product was clicked.
            imageView.setTag(index);
            imageView.setOnClickListener(clickListener);
        }
        return layout;
    }
}
