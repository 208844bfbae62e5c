/*
 * Product detail screen built around a pull-to-refresh list. The list header shows the product,
 * poster, collection and store, and the body is a grid of further products, three to a row, that
 * grows as the user scrolls. Loading runs through messages on the fragment's handler: -10001 asks
 * ProductDetailLoader for the detail of sourceId, 1 copies the loaded page into detail, and 3
 * appends a further page of products. Messages 2 and 4 handle the failures. The bottom bar
 * collects the product through a picker whose result returns to onActivityResult, or opens a
 * publish entry for the store.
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
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.wuse.R;
import com.baidu.wuse.loader.ProductDetailLoader;
import com.baidu.wuse.model.ProductDetailPage;
import com.baidu.wuse.ui.widget.FooterView;
import com.baidu.wuse.ui.widget.GoodDetailHeader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 商品详情页面
 */
public final class GoodDetailFragment extends BaseFragment implements View.OnClickListener {

    private TextView collectText;

    private PullToRefreshListView refreshLayout;

    private ListView listView;

    private GoodDetailHeader header;

    private FooterView footer;

    private PictureGridAdapter adapter;

    /**
     * Created in onCreateView with this fragment's handler; loadMore also uses it, so it must not
     * run before the view exists.
     */
    ProductDetailLoader detailLoader;

    /**
     * One page object kept for the fragment's whole life. Its products list is the one the grid
     * adapter reads, so loads update it in place rather than replacing it.
     */
    ProductDetailPage detail;

    /**
     * Passed to every detail and page request; set it with setSourceId before onActivityCreated
     * posts the first load.
     */
    String sourceId;

    /**
     * Number of products per grid row, handed to PictureGridAdapter.
     */
    private final int columnCount = 3;

    private ItemSelectListener itemClickListener;

    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener;

    private AbsListView.OnScrollListener scrollListener;

    /**
     * The listeners are made here, so each already holds this fragment before any view exists.
     */
    public GoodDetailFragment() {
        detail = new ProductDetailPage();
        itemClickListener = new GuessLikeClickListener(this);
        refreshListener = new GoodDetailRefreshListener(this);
        scrollListener = new GoodDetailScrollListener(this);
    }

    /**
     * 从已加载的商品数量处继续加载更多商品
     */
    static void loadMore(GoodDetailFragment fragment) {
        // The offset is the number of products already held. For example, with 24 products shown,
        // the next page is requested from 24.
        fragment.detailLoader.loadPage(fragment.detail.products.size(), fragment.sourceId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (null == container) {
            return null;
        }
        if (null == contentView) {
            detailLoader = new ProductDetailLoader(context, handler);

            contentView = (ViewGroup) inflater.inflate(R.layout.good_detail_frame, null);

            refreshLayout = (PullToRefreshListView) contentView.findViewById(R.id.list_vew);
            refreshLayout.setScrollingWhileRefreshingEnabled(false);
            refreshLayout.setOnRefreshListener(refreshListener);
            listView = refreshLayout.getRefreshableView();

            // The adapter is handed detail.products itself, which is why handleMessage fills that
            // list in place.
            adapter = new PictureGridAdapter(context, detail.products, columnCount);
            adapter.setItemSelectListener(itemClickListener);
            listView.setOnScrollListener(scrollListener);

            header = new GoodDetailHeader(getContext(), this);
            // The header and footer are added before setAdapter; the header is not selectable and
            // the footer is.
            listView.addHeaderView(header, null, false);

            footer = new FooterView(context);
            listView.addFooterView(footer, null, true);
            listView.setAdapter(adapter);

            collectText = (TextView) contentView.findViewById(R.id.botton_collect_text);

            contentView.findViewById(R.id.botton_goback).setOnClickListener(this);
            contentView.findViewById(R.id.botton_buy).setOnClickListener(this);
            contentView.findViewById(R.id.botton_collect).setOnClickListener(this);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setSourceId(String pSourceId) {
        sourceId = pSourceId;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);

        // 根据接口获取商品详情信息
        handler.sendEmptyMessageDelayed(-10001, 300);
    }

    /**
     * 处理消息
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -10001: // 加载商品详情
                detailLoader.loadDetail(sourceId);
                break;

            case 1: // 商品详情加载完成
                // Fields are copied into the existing detail object so that the products list
                // stays the same object the adapter holds.
                ProductDetailPage content = detailLoader.detail;
                detail.collection = content.collection;
                detail.poster = content.poster;
                detail.detailInfo = content.detailInfo;
                detail.store = content.store;
                // Clearing first replaces the grid's products, so a pull-to-refresh does not
                // duplicate them.
                detail.products.clear();
                detail.products.addAll(content.products);
                header.setDetail(detail);

                adapter.notifyDataSetChanged();
                refreshLayout.onRefreshComplete();
                detailLoader.commitRequest();
                break;


            case 2: // 商品详情加载失败
                // Only the refresh indicator stops; whatever detail was already shown stays.
                refreshLayout.onRefreshComplete();
                break;

            case 3: // 更多商品加载完成
                // Products from the new page are appended after the ones already shown.
                detail.products.addAll(detailLoader.products);
                adapter.notifyDataSetChanged();

                // An empty page skips commitRequest, while a failed page (message 4) calls it.
                if (detailLoader.products.size() > 0) {
                    detailLoader.commitRequest();
                }
                break;

            case 4: // 更多商品加载失败: the next scroll may ask for the page again
                detailLoader.commitRequest();
                break;

            default:
                break;
        }
    }

    /**
     * 处理回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: // 选择收藏
                if (Activity.RESULT_OK == resultCode) {
                    // Success is a result extra equal to "ok" in any letter case. Any other value,
                    // or no extra at all, leaves the label unchanged.
                    final String newTag = data.getStringExtra("result");
                    if (newTag != null && newTag.equalsIgnoreCase("ok")) {
                        collectText.setText(R.string.collected);
                        // The popup is skipped if the fragment is no longer attached.
                        if (getActivity() != null) {
                            new TimedPopupBuilder(getActivity()).showSuccess(R.string.addsuccess);
                        }
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * 当Activity切换到后台时调用
     */
    @Override
    public void onStop() {
        super.onStop();
        // Ends any pull-to-refresh still showing when the screen stops.
        refreshLayout.onRefreshComplete();
    }

    /**
     * Activity中的点击事件
     */
    @Override
    public void onClick(View pView) {
        switch (pView.getId()) {
            case R.id.botton_goback:
                getActivity().finish();
                break;

            case R.id.botton_collect:
                StatService.onEvent(getActivity(), "gooddetail_collect_btn", "商品详情页收集按钮", 1);
                // Collecting needs a login and a non-null product id; otherwise nothing opens.
                if (!this.requireLogin() && detail.detailInfo.productId != null) {
                    Intent intent = new Intent(context, PersonSettingActivity.class);
                    intent.putExtra("type", "coll_select");
                    intent.putExtra("select_type", "coll_pro");
                    intent.putExtra("data", detail.detailInfo.productId);
                    intent.putExtra("photo", detail.detailInfo.imageUrl);

                    // Request code 1 matches the case handled in onActivityResult.
                    startActivityForResult(intent, 1);
                }
                break;

            case R.id.botton_buy:
                StatService.onEvent(getActivity(), "gooddetail_buy_btn", "商品详情页购买按钮", 1);
                if (!this.requireLogin()) {
                    // The buy link counts as valid only when misStatus is exactly the string "0".
                    // A null or any other value shows the expired-link toast and stops there.
                    String status = detail.detailInfo.misStatus;
                    if (!"0".equals(status)) {
                        String text = " 检测到该产品购买链接已失效";
                        Toast.makeText(getActivity().getApplicationContext(), text,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // With a null store id, nothing opens.
                    if (detail.store.userId != null) {
                        ((BaseFragmentActivity) getActivity()).startPublishEntryActivity(
                                detail.store.userId, detail.detailInfo.fromUrl, detail.store.nickName);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
