/*
 * Shows a fixed list of categories in a pull-to-refresh list with pulling turned off, titled with
 * the page name. Callers fill the shared categories list through setCategories. The adapter is
 * built over that same list, and CategoryItemClickListener reads it back by position when an item
 * is tapped. BackClickListener finishes the activity when the back button is tapped. The view is
 * inflated and wired once and then reused on later onCreateView calls.
 */
package com.baidu.wuse.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.model.Category;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

public final class CategorySearchFragment extends BaseFragment {

    private PullToRefreshListView pullToRefreshList;
    private ListView listView;
    private CategoryGridAdapter adapter;
    private TextView titleView;

    /**
     * The same list object is used for the fragment's whole life, and the adapter and the item
     * listener hold onto it, so it is changed in place rather than replaced.
     */
    List<Category> categories = new LinkedList<Category>();

    private View.OnClickListener backListener = new BackClickListener(this);
    private ItemSelectListener categoryClickListener = new CategoryItemClickListener(this);

    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * Copies into the existing list so the adapter keeps the same backing data; this method does
     * not call notifyDataSetChanged itself.
     */
    public final void setCategories(List<Category> newCategories) {
        categories.clear();
        categories.addAll(newCategories);
    }

    @Override
    public boolean dispatchKey(int keyCode, KeyEvent event) {
        // Any key that reaches this fragment pops the fragment back stack and is reported as
        // handled, whatever the key code.
        super.dispatchKey(keyCode, event);
        getActivity().getSupportFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // titleView is only assigned in onCreateView, so this needs onCreateView to have run with
        // a non-null container first.
        titleView.setText(page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is built.
        if (container == null) {
            return null;
        }
        // contentView outlives view recreation, so inflation and listener wiring happen only on
        // the first call.
        if (contentView == null) {
            contentView = (ViewGroup) inflater.inflate(R.layout.search_category_fragmen, null);
            pullToRefreshList = (PullToRefreshListView) contentView.findViewById(R.id.search_list);
            // The categories come with the screen, so there is nothing to refresh: pulling is off.
            pullToRefreshList.setScrollingWhileRefreshingEnabled(false);
            pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
            listView = pullToRefreshList.getRefreshableView();
            titleView = (TextView) contentView.findViewById(R.id.title);
            contentView.findViewById(R.id.botton_goback).setOnClickListener(backListener);
            adapter = new CategoryGridAdapter(context, categories);
            listView.setAdapter(adapter);
            adapter.setItemSelectListener(categoryClickListener);
            adapter.notifyDataSetChanged();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Places the content below the divider line under the top bar.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.horizon_line_divider);
            setContentLayoutParams(layoutParams);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
