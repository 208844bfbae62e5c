/*
 * Feeds the notice ListView from the NoticeFeed singleton, reading count, items and rows from the
 * feed at call time. refresh and loadMore both go through loadData with a lazily built
 * NoticeLoadCallback asking for 10 notices, and feed changes redraw the list once NoticeFragment
 * has called bind. Rows are drawn by NoticeItemHolder with the fragment as click handler.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.wuse.R;
import com.baidu.wuse.content.NoticeFeed;
import com.baidu.wuse.content.NoticeListener;
import com.baidu.wuse.protocol.data.JSONMsgNotice;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public final class NoticeAdapter extends BaseAdapter implements NoticeListener {
    private Context context;
    private List<JSONMsgNotice._alerts> alerts = new ArrayList<JSONMsgNotice._alerts>();
    /**
     * Set by bind; NoticeLoadCallback uses it to end the pull-to-refresh animation.
     */
    PullToRefreshListView listView;

    NoticeFragment fragment;
    private com.baidu.wuse.content.NoticeLoadCallback loadCallback = null;

    private void loadData(Boolean isLoadUp) {
        if (loadCallback == null)
            loadCallback = new NoticeLoadCallback(this);

        // isLoadUp is true for refresh and false for loadMore; 10 notices per request.
        NoticeFeed.getInstance().loadNotices(isLoadUp, 10, loadCallback);
    }

    public void loadMore() {
        loadData(false);
    }

    public void refresh() {
        loadData(true);
    }

    public NoticeAdapter() {
    }

    public void bind(Context context, PullToRefreshListView listView) {
        this.context = context;
        this.listView = listView;
    }

    @Override
    public void onNoticesChanged(Boolean cleared) {
        if (listView != null)
            notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return NoticeFeed.getInstance().getNotices().size();
    }

    @Override
    public Object getItem(int index) {
        return NoticeFeed.getInstance().getNotices().get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        NoticeItemHolder holder;
        // A recycled row is reused only when its tag is a NoticeItemHolder.
        if (convertView == null || convertView.getTag() == null ||
                !(convertView.getTag() instanceof NoticeItemHolder)) {
            convertView = View.inflate(context, R.layout.notice_item_lr, null);
            holder = new NoticeItemHolder(convertView);
            holder.clickHandler = fragment;
        } else {
            holder = (NoticeItemHolder) convertView.getTag();
        }
        holder.bind(NoticeFeed.getInstance().getNotices().get(index));

        return holder.itemView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Only hides the empty message; an empty feed does not bring it back.
        if (fragment != null && getCount() > 0)
            fragment.hideEmptyView();

        super.notifyDataSetChanged();
    }
}
