/*
 * Shows one collection: a PersonCollDetailTopView header above a two-column product list inside a
 * pull-to-refresh list. setCollParams comes first, and onCreateView then builds the views and an
 * AlbumFollowPresenter once. onActivityCreated, pull-to-refresh and message 26008 all lead to the
 * same reload. Replies from the presenter and the header arrive in handleMessage: message 1
 * replaces the item list and 26006 appends to it, both through handleCollData. The scroll and
 * click listeners read collData and collController directly, and finishWithResult reports
 * listPosition and resultType back to the caller.
 */
package com.baidu.wuse.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.wuse.R;
import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.loader.AlbumFollowPresenter;
import com.baidu.wuse.model.CollectionDetail;
import com.baidu.wuse.ui.widget.PersonCollDetailTopView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 品单详情页
 */
public final class CollDetailFragment extends BaseFragment {

    private ListView listView;
    private PersonCollDetailTopView topView;
    private PullToRefreshListView pullListView;
    private String collType;
    private String collId;
    private String collOwnerId;
    private TwoColumnAdapter adapter;
    private String collName = "";
    private String collDesc = "";
    private String collTitle = "";
    /**
     * Index of this collection in the caller's list, returned unchanged as the "data" extra.
     */
    private int listPosition;
    /**
     * 0 unless a follow (1) or unfollow (2) was requested; the last request wins and is returned
     * by finishWithResult.
     */
    private int resultType = 0;

    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new CollDetailRefreshListener(this);
    /**
     * Highest scroll position that has already started a load; reset to 0 on each reload so that
     * loading more can fire again.
     */
    public int lastScrollPos = 0;
    private AbsListView.OnScrollListener scrollListener = new CollDetailScrollListener(this);

    private ItemClickCallback itemClickListener = new CollItemClickListener(this);
    private ItemLongClickCallback deleteListener = new CollDeleteClickListener(this);

    AlbumFollowPresenter collController;
    /**
     * One object shared with the adapter and the header; handleCollData copies new data into it
     * instead of replacing it, so the adapter keeps the same instance.
     */
    CollectionDetail collData;

    /**
     * 设置品单的基本信息。要在onCreateView之前调用。
     * @param position 该品单位于父容器的列表中的位置下标
     * @param title 显示的品单标题
     */
    public void setCollParams(String type, String userId, String id, int position, String title) {
        // Must run before onCreateView, which hands the collection id to the presenter and the
        // type and title to the top view.
        collType = type;
        collId = id;
        collOwnerId = userId;
        listPosition = position;
        // Starts each new collection with no follow action recorded.
        resultType = 0;
        collTitle = title;
    }

    /**
     * 把列表位置和操作类型作为结果返回，并关闭页面。
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("data", listPosition);
        intent.putExtra("type", resultType);
        // The fragment must be attached here, since getActivity has to be non-null.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is delayed 300 ms and goes through the -10001 case of handleMessage, the
        // same path that pull-to-refresh uses.
        handler.sendEmptyMessageDelayed(-10001, 300L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, so the login tip appears or goes away after a login
        // change.
        showLoginTipIfNeeded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (container != null) {
            // Views and presenter are built only once; later calls reuse contentView through
            // BaseFragment.onCreateView.
            if (contentView == null) {
                Log.e("SPY PersonCollDetailFragment", "onCreateView start");
                collData = new CollectionDetail();
                collController = new AlbumFollowPresenter(context, handler, collId);

                contentView = (ViewGroup) inflater.inflate(R.layout.person_coll_detail_frame, null);
                initPullListView();

                topView.setDescriptionVisible(false);
                topView.setHandler(handler);
                topView.setTitle(collTitle);

                Log.e("SPY PersonCollDetailFragment", collType == null ? "mCollType == null" : collType);
                // Only the collection type "person" turns on owner mode in the header.
                topView.setOwnerMode("person".equals(collType));

                listView.setAdapter(adapter);
                // Loading and empty views are placed below the header, so the header stays
                // visible.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, R.id.coll_top_view);
                setContentLayoutParams(params);

                Log.e("SPY PersonCollDetailFragment", "initPullListView end");
                Log.e("SPY PersonCollDetailFragment", "onCreateView end");
            }

            // With a null container nothing is built and null is returned.
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    private void initPullListView() {
        Log.e("SPY PersonCollDetailFragment", "initPullListView start");

        topView = (PersonCollDetailTopView) contentView.findViewById(R.id.coll_top_view);
        pullListView = (PullToRefreshListView) contentView.findViewById(R.id.coll_list_vew);
        // Scrolling is disabled while a refresh is running.
        pullListView.setScrollingWhileRefreshingEnabled(false);
        pullListView.setOnRefreshListener(refreshListener);

        listView = pullListView.getRefreshableView();
        adapter = new TwoColumnAdapter(context);
        adapter.setClickCallback(itemClickListener);
        adapter.setLongClickCallback(deleteListener);
        // The adapter is bound to collData before any data arrives and keeps sharing it
        // afterwards.
        adapter.setFeed(collData);
        listView.setOnScrollListener(scrollListener);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 28001:
                // A null collection type is sent as "0".
                String collType = collData.collectionType;
                if (collType == null)
                    collType = "0";
                Intent intent = new Intent(getContext(), PersonSettingMiddleActivity.class);
                intent.putExtra("type", "edit_coll");
                intent.putExtra("id", collId);
                intent.putExtra("coll_type", collType);
                intent.putExtra("title", collName);
                intent.putExtra("description", collDesc);
                // Request code 1 is handled in onActivityResult: a deletion finishes this page,
                // otherwise the new title and description are shown.
                startActivityForResult(intent, 1);
                break;
            case 28002:
                finishWithResult();
                break;
            case 26006:
                handleCollData(msg);
                updateViews();
                break;
            case 28003:
                // The result type records the last follow action, so the caller can update its own
                // list.
                resultType = 1;
                collController.followAlbum(AccountManager.getInstance().getCurrentAccount().userId, collId);
                break;
            case 28004:
                resultType = 2;
                collController.unfollowAlbum(AccountManager.getInstance().getCurrentAccount().userId, collId);
                break;
            case -10001:
                lastScrollPos = 0;
                // lastScrollPos is reset before the reload, so the scroll listener can ask for
                // later pages again.
                collController.reload();
                break;
            case 26001:
                // The presenter is told that -1 items arrived; the description is hidden, a
                // message replaces the list and pulling is turned off.
                collController.onPageResult(-1);
                topView.setDescriptionVisible(false);
                showMessage(getString(R.string.deletetips));
                setEmptyBackground();
                pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                pullListView.onRefreshComplete();
                break;
            case 26007:
                if (getActivity() != null)
                    new TimedPopupBuilder(getActivity()).showFail(R.string.delprofail);
                break;
            case 1:
                // Message 1 starts the list over: items are cleared before handleCollData appends
                // the new page.
                if (collData.items != null)
                    collData.items.clear();
                handleCollData(msg);
                // items is non-null after handleCollData, so an empty page shows the
                // empty-collection message and turns off pulling.
                if (collData.items.size() == 0) {
                    showMessage(getString(R.string.collisempty));
                    setEmptyBackground();
                    pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                updateViews();
                break;
            case 26008:
                lastScrollPos = 0;
                collController.reload();
                break;
            default:
                break;
        }
    }

    private void handleCollData(Message msg) {
        CollectionDetail coll = (CollectionDetail) msg.obj;
        // The presenter gets the page size before the data is merged; coll.items must be non-null.
        collController.onPageResult(coll.items.size());
        collData.collectionId = coll.collectionId;
        collData.userId = coll.userId;
        collData.nickName = coll.nickName;
        collData.portraitUrl = coll.portraitUrl;
        collData.followerNum = coll.followerNum;
        collData.productNum = coll.productNum;
        collData.description = coll.description;
        collData.title = coll.title;
        collData.createTime = coll.createTime;
        collData.followed = coll.followed;
        collData.collectionType = coll.collectionType;
        if (collData.items == null)
            collData.items = new ArrayList<>();
        // Items are appended, so for message 26006 each page goes at the end: 20 shown plus 20
        // received gives 40.
        collData.items.addAll(coll.items);
    }

    private void updateViews() {
        // The description is shown again here after onCreateView or message 26001 hid it.
        topView.setDescriptionVisible(true);
        topView.bind(collData);
        adapter.checkCurrentUser(collData);
        collName = collData.title;
        collDesc = collData.description;
        adapter.notifyDataSetChanged();
        // Ends the refresh animation whether or not the load came from a pull.
        pullListView.onRefreshComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A deletion ends this page with an OK result that carries neither
                    // listPosition nor resultType.
                    boolean toDelete = data.getBooleanExtra("is_delete", false);
                    if (toDelete) {
                        Intent intent = new Intent();
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        collName = data.getStringExtra("coll_name");
                        collDesc = data.getStringExtra("coll_desc");
                        topView.setTitleAndDescription(collName, collDesc);
                    }
                    break;
                case 2:
                    // Request 2 comes from CollDeleteClickListener. A missing "data" extra gives
                    // -1, and then nothing is deleted.
                    int position = data.getIntExtra("data", -1);
                    if (position >= 0)
                        collController.deleteProduct(collData.collectionId, collData.items.get(position).productId);
                    else
                        Log.d("PersonCollDetailFragment", "SPY position < 0");
                    break;
                default:
                    break;
            }
        }
    }
}
