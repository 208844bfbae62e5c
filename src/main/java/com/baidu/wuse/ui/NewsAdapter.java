/*
 * Feeds the news ListView from the shared NewsFeed singleton, which holds the only list of items;
 * the adapter keeps no copy, so count, item and row lookups all read the feed at call time. Loads
 * go through NewsFeed.loadNews with a lazily built NewsLoadCallback, and feed changes arrive
 * through onNewsChanged once NewsFragment has called bind. Rows are drawn by NewsItemHolder, and
 * follow changes are applied in place to the feed items before a redraw.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.wuse.R;
import com.baidu.wuse.content.NewsFeed;
import com.baidu.wuse.content.NewsListener;
import com.baidu.wuse.protocol.data.JSONMsgNews;
import com.baidu.wuse.util.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class NewsAdapter extends BaseAdapter implements NewsListener {
    private Context context = null;
    /**
     * Set by bind. Until then onNewsChanged skips redraws, and NewsLoadCallback uses it to end the
     * pull-to-refresh animation.
     */
    PullToRefreshListView listView = null;
    /**
     * Assigned by NewsFragment after bind; handed to each newly created row holder and told to
     * hide its empty message.
     */
    NewsFragment fragment = null;
    private com.baidu.wuse.content.NewsLoadCallback loadCallback = null;

    public void refresh() {
        loadData(true);
    }

    public void bind(Context context, PullToRefreshListView listView) {
        this.context = context;
        this.listView = listView;

    }

    @Override
    public void onNewsChanged(Boolean canLoadMore) {
        if (listView != null)
            notifyDataSetChanged();
    }

    /**
     * Updates the Followed flag and follower count of every matching feed item, matching album
     * items by collection id and others by followee user id. The count moves only when the flag
     * really changes: with follower_num "12", Followed "0" and follow true it becomes "13" and
     * "1", and a repeated call leaves 13.
     */
    public void updateFollowState(Boolean follow, String id, Boolean isAlbum) {
        if (!isAlbum) {
            for (JSONMsgNews._news newsitem : NewsFeed.getInstance().getNews()) {
                if (id.equals(NewsItemHolder.getFolloweeUserId(newsitem))) {
                    if (newsitem.followee != null) {

                        if (follow && newsitem.Followed.equals("0")) {
                            newsitem.followee.follower_num = Integer.valueOf(
                                    Integer.valueOf(newsitem.followee.follower_num) + 1).toString();
                        } else if (!follow && newsitem.Followed.equals("1")) {
                            newsitem.followee.follower_num = Integer.valueOf(
                                    Integer.valueOf(newsitem.followee.follower_num) - 1).toString();
                        }
                    }
                    newsitem.Followed = follow ? "1" : "0";
                }
            }
        } else {
            for (JSONMsgNews._news newsitem : NewsFeed.getInstance().getNews()) {
                if (newsitem.followee != null && id.equals(newsitem.followee.Collection_id)) {

                    if (follow && newsitem.Followed.equals("0")) {
                        newsitem.followee.follower_num = Integer.valueOf(
                                Integer.valueOf(newsitem.followee.follower_num) + 1).toString();
                    } else if (!follow && newsitem.Followed.equals("1")) {
                        newsitem.followee.follower_num = Integer.valueOf(
                                Integer.valueOf(newsitem.followee.follower_num) - 1).toString();
                    }
                    newsitem.Followed = follow ? "1" : "0";
                }
            }
        }
        notifyDataSetChanged();
    }

    public void loadData(Boolean refresh) {
        // The callback is built once and reused for every later load.
        if (loadCallback == null)
            loadCallback = new NewsLoadCallback(this);

        // Asks for 10 items per request; the flag is passed through as given, true from refresh()
        // and false from the scroll listener.
        NewsFeed.getInstance().loadNews(refresh, 10, loadCallback);
    }

    @Override
    public int getCount() {
        return NewsFeed.getInstance().getNews().size();
    }

    @Override
    public Object getItem(int index) {
        return NewsFeed.getInstance().getNews().get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        NewsItemHolder holder;
        // A recycled row is reused only when its tag holds a NewsItemHolder; otherwise a fresh row
        // is inflated and given the fragment.
        if (convertView == null || convertView.getTag() == null
                || !(convertView.getTag() instanceof NewsItemHolder)) {
            convertView = View.inflate(context, R.layout.news_item_lr, null);
            holder = new NewsItemHolder(convertView);

            holder.fragment = fragment;

        } else {
            holder = (NewsItemHolder) convertView.getTag();
        }
        // Four pictures share the screen width minus 50 px: on a 1080 px wide screen each is (1080
        // - 50) / 4 = 257 px after integer division.
        int pictureSize = (CommonUtils.getScreenWidth(context) - 50) / 4;


        holder.bind(
                NewsFeed.getInstance().getNews().get(index),
                pictureSize, context);
        return holder.itemView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The empty message is only hidden here; it is not shown again if the count drops back to
        // zero.
        if (fragment != null && getCount() > 0)
            fragment.hideEmptyView();

        super.notifyDataSetChanged();
    }
}
