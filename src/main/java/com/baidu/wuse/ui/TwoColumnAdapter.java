/*
 * Lays out a flat item list from a CollectionDetail as rows of two square FeedItemViews sized from
 * the screen width. Each row view is built once and keeps its two item views in its plain tag, so
 * a recycled row only needs rebinding. Item views are tagged with their index in the flat list,
 * which the click and long-click listeners pass to the callbacks. Long clicks are passed on only
 * while isCurrentUser is true, which checkCurrentUser sets by comparing the feed owner with the
 * signed-in account.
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
import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.model.CollectionDetail;
import com.baidu.wuse.ui.widget.FeedItemView;
import com.baidu.wuse.util.CommonUtils;

import java.util.ArrayList;

/**
 * Shows a flat CollectionDetail item list as rows of two; row position p holds items p*2 and p*2+1.
 */
public final class TwoColumnAdapter extends BaseAdapter
{
    private Context context;

    private int itemWidth;

    private int itemHeight;

    private final int columnCount = 2;

    private final int columnSpacing = 16;

    private CollectionDetail feed;

    protected ItemClickCallback clickCallback;

    protected ItemLongClickCallback longClickCallback;

    boolean isCurrentUser = true;

    private View.OnClickListener itemClickListener = new TwoColumnClickListener(this);

    private View.OnLongClickListener itemLongClickListener = new TwoColumnLongClickListener(this);

    public TwoColumnAdapter(Context context)
    {
        this.context = context;
        // Splits the width into two columns and subtracts a 16 px gap from each, e.g. a 1080 px
        // screen gives 540 - 16 = 524 px; height equals width, so items are square.
        itemWidth = CommonUtils.getScreenWidth(this.context) / columnCount - columnSpacing;
        itemHeight = itemWidth;
    }

    public final void setFeed(CollectionDetail feed)
    {
        this.feed = feed;
    }

    public final void setClickCallback(ItemClickCallback items)
    {
        this.clickCallback = items;
    }

    public final void setLongClickCallback(ItemLongClickCallback callback)
    {
        this.longClickCallback = callback;
    }

    public final void checkCurrentUser(CollectionDetail feed)
    {
        // With no signed-in account the flag keeps its last value, which is true by default.
        if (null != AccountManager.getInstance().getCurrentAccount())
        {
            if (AccountManager.getInstance().getCurrentAccount().userId.equals(feed.userId))
            {
                isCurrentUser = true;
            }
            else
            {
                isCurrentUser = false;
            }
        }
    }

    @Override
    public int getCount()
    {
        if ((feed == null) || (feed.items == null))
        {
            return 0;
        }

        // Rounds up: 5 items give 5 / 2 = 2 full rows plus one row for the remainder, so 3 rows.
        int count = feed.items.size() / columnCount;
        if (feed.items.size() % columnCount != 0)
        {
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Get instanced view.
     * @param position
     * @param convertView internally passed view object
     * @param parent
     * @return The view instanced
     */
    @SuppressWarnings("boxing")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LinearLayout lineLayout = null;
        ArrayList<FeedItemView> items = null;
        // A row built here carries an ArrayList tag, so any other recycled view is discarded and a
        // new row is built.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ArrayList<?>)
        {
            lineLayout = (LinearLayout) convertView;
            items = (ArrayList<FeedItemView>) convertView.getTag();
        }
        else
        {
            items = new ArrayList<FeedItemView>();
            lineLayout = new LinearLayout(context);
            lineLayout.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            lineLayout.setOrientation(LinearLayout.HORIZONTAL);
            lineLayout.setGravity(Gravity.TOP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            layoutParams.topMargin = columnSpacing;

            LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(
                    columnSpacing, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Children run spacer, item, spacer, item, spacer; each spacer is columnSpacing wide
            // and the items share the rest by weight 1.
            for (int i = 0; i < columnCount; i++)
            {
                View marginView = new View(context);
                lineLayout.addView(marginView, marginParams);

                FeedItemView itemView = new FeedItemView(context, itemWidth, itemHeight);
                items.add(itemView);
                lineLayout.addView(itemView, layoutParams);

            }
            View marginView = new View(context);
            lineLayout.addView(marginView, marginParams);
            lineLayout.setTag(items);

            lineLayout.setClickable(true);
        }
        lineLayout.setTag(R.id.tag_first, position);

        // Reads feed.items without a null check; the list only asks for positions below getCount,
        // which is 0 unless feed and its items exist.
        int itemCount = feed.items.size();
        int realPosition;
        for (int i = 0; i < items.size(); i++)
        {
            FeedItemView itemView = items.get(i);
            realPosition = position * columnCount + i;
            // E.g. 5 items, row 2: index 4 shows, while index 5 is past the end and hidden;
            // INVISIBLE keeps its space, so the lone item stays in the left column.
            if (itemCount <= realPosition)
            {
                itemView.setVisibility(View.INVISIBLE);
            }
            else
            {
                itemView.setVisibility(View.VISIBLE);
                itemView.setItem(feed.items.get(realPosition));
            }
            // Set on hidden views too; the listeners read this index back.
            itemView.setTag(realPosition);
            itemView.setOnClickListener(itemClickListener);
            itemView.setOnLongClickListener(itemLongClickListener);
        }

        return lineLayout;
    }
}
