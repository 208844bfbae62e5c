/*
 * Shows another user's shop: a header with the shop profile and follow button above a three-column
 * product grid that loads more products as the list scrolls. Requests go through
 * StoreFollowRequest, and their results arrive as messages to handleMessage, which merges them
 * into the single shopData object that the header and ProductGridAdapter display. setArgs must
 * supply the shop user id before loading starts. The first load is posted 300 ms after the
 * activity is created, and pull-to-refresh and onReload repeat it. Message 25001 returns the
 * passed count and the last follow action as the activity result.
 */
package com.baidu.wuse.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.baidu.wuse.R;
import com.baidu.wuse.loader.StoreFollowRequest;
import com.baidu.wuse.model.ProductImage;
import com.baidu.wuse.model.StoreUserInfo;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.ui.widget.OtherShopHeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public final class OtherShopFragment extends BaseFragment {
    // 被查看的店铺用户id
    String shopUserId;
    // 店铺用户的数据
    StoreUserInfo shopData;

    /**
     * Set by setArgs and handed back unchanged as the "data" extra of the result.
     */
    private int count;
    private PullToRefreshListView pullToRefresh;
    private ListView listView;
    private ProductGridAdapter productAdapter;

    /**
     * Created together with the fragment and holding it, so they can reach shopData, requester,
     * handler and scrollThreshold.
     */
    private OnProductClickListener itemClickListener = new ShopItemClickListener(this);
    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new ShopRefreshListener(this);
    // 已经滚动到底部的阈值
    public int scrollThreshold = 0;

    // 用户页面的请求器
    StoreFollowRequest requester;
    private OtherShopHeaderView headerView;
    private AbsListView.OnScrollListener scrollListener = new ShopScrollListener(this);

    /**
     * 0 means no change, 1 is set on a follow request and 2 on an unfollow request; a failure
     * resets it to 0, and it is returned as the "type" extra.
     */
    private int tabType = 0;

    private void loadShopInfo() {
        // 查询店铺信息
        requester.loadStoreInfo(shopUserId);
    }

    /**
     * 把新数据合并到shopData
     */
    private void applyData(Message msg) {
        final StoreUserInfo storeUserInfo = (StoreUserInfo) msg.obj;
        // Reports the received product count to the requester before merging.
        requester.onPageResult(storeUserInfo.products.size());

        // 成员变量赋值避免更换数据对象引用
        this.shopData.userId = storeUserInfo.userId;
        this.shopData.userType = storeUserInfo.userType;
        this.shopData.nickName = storeUserInfo.nickName;
        this.shopData.portraitPicId = storeUserInfo.portraitPicId;
        this.shopData.portraitUrl = storeUserInfo.portraitUrl;
        this.shopData.followerCount = storeUserInfo.followerCount;
        this.shopData.followingUserCount = storeUserInfo.followingUserCount;
        this.shopData.followingStoreCount = storeUserInfo.followingStoreCount;
        this.shopData.followingCollectionCount = storeUserInfo.followingCollectionCount;
        this.shopData.productCount = storeUserInfo.productCount;
        this.shopData.collectionCount = storeUserInfo.collectionCount;
        this.shopData.description = storeUserInfo.description;
        this.shopData.gender = storeUserInfo.gender;
        this.shopData.location = storeUserInfo.location;
        this.shopData.level = storeUserInfo.level;
        this.shopData.followed = storeUserInfo.followed;
        this.shopData.isBlocked = storeUserInfo.isBlocked;
        this.shopData.userUrl = storeUserInfo.userUrl;
        // The product list may be created here on the first merge, so callers hand it to the
        // adapter again afterwards.
        if (this.shopData.products == null) {
            this.shopData.products = new ArrayList<ProductImage>();
        }
        // New products are appended: 17001 clears the list first and 17007 keeps it, which gives
        // replace and append.
        this.shopData.products.addAll(storeUserInfo.products);
    }

    /**
     * Called after each load result, success or failure, to redraw the rows and end the
     * pull-to-refresh indicator.
     */
    private void refreshGrid() {
        productAdapter.notifyDataSetChanged();
        pullToRefresh.onRefreshComplete();
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case -10001:
                // Resetting the threshold lets scrolling request pages again from the start.
                this.scrollThreshold = 0;
                loadShopInfo();
                break;

            case 17001:
                if (shopData.products != null) {
                    shopData.products.clear();
                }
                applyData(msg);
                //shopData更新后需要重新赋值
                headerView.setShopInfo(shopData);
                productAdapter.setProducts(shopData.products);
                refreshGrid();
                break;

            case 17002: {
                refreshGrid();
                // Passes -1 instead of a product count when the load fails.
                requester.onPageResult(-1);
                // 错误提示
                ProtocolResponse response = (ProtocolResponse) msg.obj;
                int message;
                // For example, error code 1222 shows netnotconnect, and any other code shows
                // getdatafail.
                if (response.errorCode == 1222) {
                    message = R.string.netnotconnect;
                } else {
                    message = R.string.getdatafail;
                }
                // The fragment may already be detached when the failure arrives; in that case no
                // popup is shown.
                if (getActivity() != null) {
                    new TimedPopupBuilder(getActivity()).showFail(message);
                }
                break;
            }

            case 17003:
                headerView.setFollowed(true);
                break;

            case 17005:
                headerView.setFollowed(false);
                break;

            // A failed follow (17004) or unfollow (17006) puts the button back and reports no
            // change to the opener.
            case 17004:
            case 17006:
                tabType = 0;
                // 17006 sets followed back to true and 17004 sets it back to false.
                headerView.setFollowed(msg.what == 17006);
                break;

            case 17007:
                applyData(msg);
                headerView.setShopInfo(shopData);
                productAdapter.setProducts(shopData.products);
                refreshGrid();
                break;

            // Returns the count from setArgs and tabType to the caller, then closes the activity.
            case 25001: {
                Intent intent = new Intent();
                intent.putExtra("data", count);
                intent.putExtra("type", tabType);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
            }

            case 25002: {
                Intent intent = new Intent(getContext(), PersonSettingMiddleActivity.class);
                intent.putExtra("type", "fans");
                intent.putExtra("id", shopUserId);
                startActivity(intent);
                break;
            }

            // tabType is set before the request is sent, so a failure message can reset it.
            case 25003:
                tabType = 1;
                requester.followStore(shopUserId);
                break;

            case 25004:
                tabType = 2;
                requester.unfollowStore(shopUserId);
                break;

            // The hosting activity must be a BaseFragmentActivity, or the cast throws.
            case 25005:
                ((BaseFragmentActivity) getActivity()).startPublishEntryActivity(shopUserId, shopData.userUrl, shopData.nickName);
                break;

            default:
                break;
        }
    }

    // 设置参数入口
    public final void setArgs(String from, int counts) {
        // Must be called before loading, because every request uses shopUserId. Each call resets
        // tabType to 0.
        shopUserId = from;
        count = counts;
        tabType = 0;
    }

    @Override
    protected final void onReload() {
        // Nothing is loaded while the login tip is shown.
        if (showLoginTipIfNeeded()) {
            return;
        }
        scrollThreshold = 0;
        loadShopInfo();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing loads without a login; otherwise this posts the same delayed -10001 message that
        // pull-to-refresh uses.
        if (isLoggedIn()) {
            handler.sendEmptyMessageDelayed(-10001, 300);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        if (container != null) {
            // The views, shopData and requester are built only once; later calls reuse contentView
            // and keep the loaded shopData.
            if (contentView == null) {
                shopData = new StoreUserInfo();
                requester = new StoreFollowRequest(context, handler);
                contentView = (ViewGroup) inflater.inflate(R.layout.other_shop_fragment, null);

                pullToRefresh = (PullToRefreshListView) contentView.findViewById(R.id.other_list_vew);
                pullToRefresh.setScrollingWhileRefreshingEnabled(false);
                pullToRefresh.setOnRefreshListener(refreshListener);
                listView = pullToRefresh.getRefreshableView();

                productAdapter = new ProductGridAdapter(context);
                productAdapter.setItemClickListener(itemClickListener);
                // shopData.products may still be null here; the adapter then reports zero rows
                // until 17001 or 17007 sets the list.
                productAdapter.setProducts(shopData.products);
                // 滚动到底部加载更多的侦听器
                listView.setOnScrollListener(scrollListener);

                headerView = new OtherShopHeaderView(getContext());
                headerView.setHandler(handler);
                // The header cannot be selected, and it counts as one item in the totalItemCount
                // that ShopScrollListener sees.
                listView.addHeaderView(headerView, null, false);

                listView.setAdapter(productAdapter);
            }
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only shows the login tip; nothing is reloaded on resume.
        if (showLoginTipIfNeeded()) {
            return;
        }
    }
}
