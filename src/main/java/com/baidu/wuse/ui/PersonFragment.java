/*
 * Shows a user's page as a pull-to-refresh list with a header for the person's info, a footer on
 * the own page only, and a GridAdapter that switches between albums and collected products.
 * createData makes fresh lists and a loader, and buildList wires them into the list; onReload runs
 * both again. The loader, header and footer are given the handler, and handleMessage copies
 * results into albums, collections and personInfo, which the adapter and header hold by reference,
 * then redraws. Message -10001 triggers a full reload, and child pages report back through
 * onActivityResult.
 */
package com.baidu.wuse.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.baidu.vslib.util.NullCheck;
import com.baidu.wuse.R;
import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.loader.BaseCollectionPresenter;
import com.baidu.wuse.loader.CollectionPresenter;
import com.baidu.wuse.loader.ProductFollowRequest;
import com.baidu.wuse.model.AlbumItem;
import com.baidu.wuse.model.PersonInfo;
import com.baidu.wuse.model.ProductImage;
import com.baidu.wuse.protocol.api.FollowType;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.ui.widget.PersonFooterView;
import com.baidu.wuse.ui.widget.PersonHeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class PersonFragment extends BaseFragment {

    /**
     * An empty target is treated by resolveUserType as the own page.
     */
    private String targetUserId = "";
    /**
     * Set by showEmptyState or showErrorState and read by onFirstLoad.
     */
    private int emptyState;
    private static final int EMPTY = 1;
    private static final int ERROR = 2;
    private Bitmap photo = null;
    /**
     * Passed to headerView.configure when the list is built; set through setTargetUser.
     */
    private boolean headerFlag = false;
    private PullToRefreshListView refreshListView;
    /**
     * The list's mode as inflated, kept so that callers of hideEmptyView can restore it after an
     * empty or error state has set DISABLED.
     */
    private Mode refreshMode;
    private ListView listView;
    private PersonHeaderView headerView;
    private PersonFooterView footerView;
    GridAdapter adapter;

    BaseCollectionPresenter loader;
    /**
     * When false, the next onResume skips its reload and sets this back to true.
     */
    boolean resumeRefresh = true;

    ArrayList<AlbumItem> albums;
    PersonInfo personInfo;
    ArrayList<ProductImage> collections;

    /**
     * "person" for the own page, "other" for another user's. It picks the loader, the footer and
     * whether follow buttons show.
     */
    String userType;
    /**
     * Sent back to the opener by message 18008: 1 after a follow request, 2 after an unfollow, and
     * 0 after a failed one or a new target.
     */
    private int resultType = 0;
    /**
     * Taken from setTargetUser and returned unchanged with message 18008.
     */
    private int resultData;

    @Override
    protected void onFirstLoad() {
        // After an empty state the page retries with a reload 300 ms later; after an error it
        // starts the activity behind startHomeLuckActivity instead.
        if (emptyState == EMPTY) {

            hideEmptyView();
            refreshListView.setMode(refreshMode);

            handler.sendEmptyMessageDelayed(-10001, 300);
        } else if (emptyState == ERROR) {
            ((BaseFragmentActivity) getActivity()).startHomeLuckActivity();
        }
    }

    /**
     * Rebuilds the whole list. createData creates new lists and a new loader, and
     * buildList adds a new header and footer. The old header and footer are removed first so
     * the list never holds two of each.
     */
    @Override
    protected void onReload() {
        if (showLoginTipIfNeeded()) {
            return;
        }
        // userType must be settled first because createData picks the loader type from
        // it.
        resolveUserType();

        // contentView stays null until onCreateView has run, and buildList needs it.
        if (contentView != null) {
            createData();
            if (headerView != null) {
                listView.removeHeaderView(headerView);
            }
            if (footerView != null) {
                listView.removeFooterView(footerView);
            }
            buildList();
        }

        if (headerView != null) {
            headerView.reset();
        }

        // A hidden fragment rebuilds without fetching; onResume schedules the fetch when it shows
        // again.
        if (isVisible()) {

            reloadData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (showLoginTipIfNeeded()) {
            return;
        }

        // Message -10001 makes handleMessage call reloadData after a 300 ms delay.
        handler.sendEmptyMessageDelayed(-10001, 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Settings page (opened by message 18001). A logout result goes to MainActivity's
                // first page and stops here; any other result resets paging and reloads.
                case 1:
                    boolean logout = data.getBooleanExtra("logout", false);
                    if (logout) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("Switch_page", 0);
                        startActivity(intent);
                        return;
                    }
                    resetScroll();
                    loader.reload();
                    break;
                // Avatar picker (opened by message 18002). The returned bitmap is encoded as PNG,
                // where the quality value has no effect, and uploaded. resumeRefresh is cleared so
                // the following resume does not reload.
                case 2:
                    resumeRefresh = false;
                    Bundle extras = data.getExtras();
                    photo = extras.getParcelable("data");
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.PNG, 100, bao);
                    byte[] photoBytes = bao.toByteArray();
                    try {
                        bao.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((CollectionPresenter) loader).uploadPortrait(photoBytes);
                    break;
                // Codes 3 (add-collection page) and 4 (album detail) both refetch everything.
                case 3:
                    reloadData();
                    break;
                case 4:
                    reloadData();
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled fans or attention page (code 5) still refreshes on resume; any other
            // cancel skips that refresh.
            switch (requestCode) {
                case 5:
                    resumeRefresh = true;
                    break;

                default:
                    resumeRefresh = false;
                    break;
            }
        }
    }


    private void updateListStyle(String type, boolean hideFollowButton) {
        // Does nothing before buildList has created listView.
        if (listView != null) {
            if (GridAdapter.TAB_COLLECTION.equals(type)) {
                listView.setBackgroundColor(-1);
            } else {
                listView.setBackgroundColor(-789517);
            }
            adapter.setHideFollowButton(hideFollowButton);
        }
    }

    private void appendAlbums(Message msg) {
        ArrayList<AlbumItem> list = (ArrayList<AlbumItem>) msg.obj;
        // The page size goes to the loader before the items are added; failures send -1 instead
        // (messages 19003 and 19015).
        loader.onCollectionsResult(list.size());
        albums.addAll(list);
    }

    private void appendCollections(Message msg) {
        ArrayList<ProductImage> list = (ArrayList<ProductImage>) msg.obj;
        loader.onProductsResult(list.size());
        collections.addAll(list);
    }

    private OnItemClickCallback itemClickHandler = new ItemClickHandler(this);

    private OnRefreshListener<ListView> refreshCallback = new PersonRefreshListener(this);

    /**
     * Highest end position per tab that already requested a page. PersonScrollListener only loads past
     * it, so each position loads at most once. Both reset to 0 on reload.
     */
    public int albumScrollPos = 0;
    public int collectionScrollPos = 0;

    private void switchTab(String type) {
        // Every tab switch first shows the follow button; updateListStyle below hides it again on
        // the own page.
        adapter.setHideFollowButton(false);
        hideEmptyView();
        refreshListView.setMode(refreshMode);

        if (userType != null) {
            // In the collection tab, no albums shows the empty state, and albums without products
            // shows the error state.
            if (GridAdapter.TAB_COLLECTION.equals(type)) {
                if (albums.size() == 0) {
                    showEmptyState();
                } else if (collections.size() == 0) {
                    showErrorState();
                }
            } else {
                if (albums.size() == 0) {
                    showEmptyState();
                }
            }

            if ("person".equals(userType)) {
                updateListStyle(type, true);
                if (footerView != null) {
                    // On the own page the footer is hidden in the collection tab and shown in the
                    // special tab.
                    if (GridAdapter.TAB_COLLECTION.equals(type)) {
                        footerView.setFooterVisibility(View.GONE);
                    } else {
                        footerView.setFooterVisibility(View.VISIBLE);
                    }
                }
            } else {
                updateListStyle(type, false);
            }
        }
        // The mode changes after the state checks, and notifyListChanged redraws the rows in the
        // new layout.
        adapter.setTabType(type);
        notifyListChanged();
    }

    public AbsListView.OnScrollListener scrollListener = new PersonScrollListener(this);

    /**
     * Replaces the data lists and the loader. Anything bound to the old lists (adapter, header)
     * must be rebound, which buildList does. The own page uses CollectionPresenter; other
     * users use ProductFollowRequest bound to targetUserId.
     */
    private void createData() {
        // Falls back to the own page so that a loader is always created.
        if (userType == null) {
            userType = "person";
            Log.d("SPY PersonFragment::init", "mStrType == null");
        }

        albums = new ArrayList<AlbumItem>();
        personInfo = new PersonInfo();
        collections = new ArrayList<ProductImage>();

        if ("person".equals(userType)) {
            loader = new CollectionPresenter(context, handler);
        } else {
            loader = new ProductFollowRequest(context, handler, targetUserId);
        }
    }

    /**
     * Builds the list with its header, footer (own page only), adapter and listeners. It needs
     * contentView inflated and createData already run, because it binds the current lists
     * and personInfo.
     */
    private void buildList() {
        if (userType == null) {
            userType = "person";
        }

        refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.person_list_vew);

        // Saved before any empty or error state sets DISABLED, so later calls can restore the
        // mode.
        refreshMode = refreshListView.getMode();
        refreshListView.setScrollingWhileRefreshingEnabled(false);
        refreshListView.setOnRefreshListener(refreshCallback);

        listView = refreshListView.getRefreshableView();
        adapter = new GridAdapter(context);
        adapter.setData(albums, collections);
        // Only the own page hides the album follow buttons.
        adapter.setHideFollowButton("person".equals(userType));
        adapter.setItemClickCallback(itemClickHandler);
        listView.setOnScrollListener(scrollListener);

        // 头部
        headerView = new PersonHeaderView(getContext());
        boolean isOtherPerson = "other".equals(userType);

        headerView.configure(isOtherPerson, headerFlag);

        headerView.setPersonInfo(personInfo);
        headerView.setHandler(handler);
        // The header is not selectable, so tapping it does not act as a list item click.
        listView.addHeaderView(headerView, null, false);

        // 脚

        if ("person".equals(userType)) {
            footerView = new PersonFooterView(getContext());
            footerView.setHandler(handler);
            // Only the own page gets a footer; later code that uses footerView checks for null or
            // the "person" type first.
            listView.addFooterView(footerView, null, false);
        }

        listView.setAdapter(adapter);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, R.id.nothing_person_top_view);
        setContentLayoutParams(lp);
    }

    private void resetScroll() {
        albumScrollPos = 0;
        collectionScrollPos = 0;
    }

    private void reloadData() {
        // Scroll thresholds reset to 0 so paging can request pages again from the top before the
        // loader reloads and refetches everything.
        resetScroll();
        loader.reload();
        loader.refreshAll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        // Without a container no view is returned.
        if (container != null) {
            // The view tree is built once; later calls reuse contentView, and onReload rebuilds
            // its contents.
            if(contentView == null) {
                createData();

                contentView = (ViewGroup) inflater.inflate(
                        R.layout.person_frame, null);

                buildList();
            }
			v = super.onCreateView(inflater, container, savedInstanceState);
        }
        return v;
    }

    private void resolveUserType() {
        // Logged out always means "other". Logged in, a non-empty target that differs from the own
        // id means "other", and a null, empty or own id means "person".
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            String myId = AccountManager.getInstance().getCurrentAccount().userId;
            if (targetUserId != null) {
                if (NullCheck.isNullOrEmpty(targetUserId) == false && !targetUserId.equals(myId)) {
                    userType = "other";
                } else {
                    userType = "person";
                }
            } else {
                userType = "person";
                Log.d("PersonFragment", "SPY mStrId == null");
            }
        } else {
            userType = "other";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A false flag uses up one resume without reloading.
        if (!resumeRefresh) {
            resumeRefresh = true;
        } else {
            // Leaves any empty or error state before the reload scheduled below.
            if (refreshListView != null) {
                hideEmptyView();
                refreshListView.setMode(refreshMode);
            }

            if (showLoginTipIfNeeded()) {
                return;
            }

            // Same reload message as onActivityCreated, with a 500 ms delay.
            handler.sendEmptyMessageDelayed(-10001, 500);
        }
    }

    /**
     * Sets whose page this is. userType is resolved at once, so a later createData picks the
     * matching loader.
     */
    public void setTargetUser(String userId, int result, boolean flag) {
        targetUserId = userId;
        headerFlag = flag;
        resultData = result;
        resultType = 0;

        Log.e("SPY PersonFragment", targetUserId == null ? "0" : targetUserId);
        resolveUserType();
        Log.e("SPY PersonFragment", "setId success");
    }

    @Override
    public void handleMessage(Message msg) {
        Log.e("SPY PersonFragment", "handleMessage msg=" + msg.what);

        switch (msg.what) {
            // reload request
            case -10001: {
                Log.d("SPY PersonFragment", "onresume recive");

                reloadData();
            }
            break;
            // Opens settings with the current personInfo; the result comes back under request code
            // 1.
            case 18001:
                StatService.onEvent(getActivity(), "person_setting_btn", "个人中心设置按钮", 1);

                Intent intent = new Intent(getContext(), PersonSettingActivity.class);
                intent.putExtra("type", "setting");
                intent.putExtra("userid", personInfo.userId);
                intent.putExtra("usertype", personInfo.userType);
                intent.putExtra("nickname", personInfo.nickName);
                intent.putExtra("description", personInfo.description);
                intent.putExtra("photourl", personInfo.portraitUrl);

                startActivityForResult(intent, 1);
                break;
            case 18002: {
                // Only the own page can change its avatar; the picked image comes back under
                // request code 2.
                if ("person".equals(userType)) {
                	Intent avatarIntent = new Intent(getContext(), PersonSettingChildActivity.class);
                    avatarIntent.putExtra("type", "headico");
                    avatarIntent.putExtra("data", "person");
                    startActivityForResult(avatarIntent, 2);
                }
            }
            break;
            case 18003: {
                StatService.onEvent(getActivity(), "person_fans_btn", "个人中心粉丝按钮", 1);
                openPersonSettingPage("fans", 5);
            }
            break;
            case 18004: {
                StatService.onEvent(getActivity(), "person_attention_btn", "个人中心关注按钮", 1);
                openPersonSettingPage("attention", 5);
            }
            break;
            case 18007:
                StatService.onEvent(getActivity(), "person_collection_btn", "个人中心收集按钮", 1);
                switchTab(GridAdapter.TAB_COLLECTION);
                break;
            case 18006:
                StatService.onEvent(getActivity(), "person_special_btn", "个人中心专辑按钮", 1);
                switchTab(GridAdapter.TAB_SPECIAL);
                break;
            // Opens the add-collection page; its result comes back under code 3 and triggers a
            // reload.
            case 23001:
                openPersonSettingPage("add_coll", 3);
                break;
            case 18008: {

                // Hands resultData and resultType back to the opener, then closes the activity.
                Intent result = new Intent();
                result.putExtra("data", resultData);
                result.putExtra("type", resultType);
                getActivity().setResult(Activity.RESULT_OK, result);
                getActivity().finish();
            }
            break;
            case 18009: {
                // The casts to ProductFollowRequest hold only on another user's page, where
                // createData creates that loader.
                resultType = 1;
                if (AccountManager.getInstance().getCurrentAccount() != null) {
                    ((ProductFollowRequest) loader).followTarget(
                            AccountManager.getInstance().getCurrentAccount().userId,
                            targetUserId, FollowType.follow_user);
                }
            }
            break;
            case 18010: {
                resultType = 2;
                if (AccountManager.getInstance().getCurrentAccount() != null) {
                    ((ProductFollowRequest) loader).unfollowTarget(
                            AccountManager.getInstance().getCurrentAccount().userId,
                            targetUserId, FollowType.follow_user);
                }
            }
            break;
            // Follow (19007) and unfollow (19011) of the person succeeded: the header shows the new
            // state. A failure (19008, 19012) keeps the old state and reports no change to the
            // opener. Album follows from the rows come back under the same codes with their type.
            case 19007:
            case 19011:
                if (msg.obj == FollowType.follow_user) {
                    // The person's followed flag uses "1" and "0", like the album flag in
                    // GridClickListener.
                    personInfo.followed = msg.what == 19007 ? "1" : "0";
                    headerView.refresh();
                }
                break;
            case 19008:
            case 19012:
                if (msg.obj == FollowType.follow_user) {
                    resultType = 0;
                    headerView.refresh();
                }
                break;
            case 19003:
                // -1 tells the loader the album page failed; the redraw ends the refresh state.
                loader.onCollectionsResult(-1);
                notifyListChanged();
                break;
            case 19005: {
                // On this error the album list is emptied and the empty state shows whenever the
                // header exists.
                loader.clearCompleted();
                ProtocolResponse ret = (ProtocolResponse)
                        msg.obj;
                if (headerView != null) {
                    int errorCode = ret.errorCode;
                    showEmptyState();
                }

                if (albums != null) {
                    albums.clear();
                }

                rebindData();
                break;
            }
            // Fields are copied into the existing personInfo rather than replacing it, because the
            // header keeps that instance. info.collections must be non-null.
            case 19002: {
                if (GridAdapter.TAB_SPECIAL
                        .equals(adapter.getTabType())) {
                    hideEmptyView();
                }
                loader.clearCompleted();
                PersonInfo info = (PersonInfo) msg.obj;

                personInfo.userId = info.userId;
                personInfo.userType = info.userType;
                personInfo.nickName = info.nickName;

                personInfo.description = info.description;
                personInfo.followerNum = info.followerNum;
                personInfo.followingUserNum = info.followingUserNum;
                personInfo.followingStoreNum = info.followingStoreNum;
                personInfo.followingCollectionNum = info.followingCollectionNum;
                personInfo.collectionNum = info.collectionNum;
                personInfo.productNum = info.productNum;
                personInfo.followed = info.followed;
                personInfo.level = info.level;
                personInfo.portraitUrl = info.portraitUrl;
                personInfo.backgroundUrl = info.backgroundUrl;
                // The list is created if absent, then refilled in place so anything holding
                // personInfo.collections sees the new albums.
                if (personInfo.collections == null) {
                    personInfo.collections = new ArrayList<AlbumItem>();
                }
                personInfo.collections.clear();
                personInfo.collections.addAll(info.collections);

                // albums is refilled in place as well, since the adapter holds this same list.
                albums.clear();
                albums.addAll(info.collections);

                headerView.refresh();
                if ("person"
                        .equals(userType)) {
                    // On the own page the footer's album section shows only when albums exist and
                    // the special tab is active. In the collection tab it is left as it was, and
                    // with no albums it is hidden.
                    if (albums.size() > 0) {
                        if (GridAdapter.TAB_SPECIAL
                                .equals(adapter.getTabType())) {
                            footerView.setAlbumVisibility(View.VISIBLE);
                        }
                    } else {
                        footerView.setAlbumVisibility(View.GONE);
                    }
                }
                rebindData();
            }
            break;
            case 19009: {
                String headico = (String) msg.obj;
                // A null URL keeps the old portrait.
                if (headico != null) {
                    personInfo.portraitUrl = headico;
                    headerView.setPhoto(headico);
                }

            }
            break;
            case 19010:
                if (getActivity() != null) {
                    (new TimedPopupBuilder(getActivity())).showFail(R.string.photofail);
                }

                break;
            case 19013:
                // Message 19013 appends a further album page, while 19001 below clears the list
                // first and so replaces it.
                appendAlbums(msg);
                notifyListChanged();
                break;
            case 19001: {
                albums.clear();
                appendAlbums(msg);

                notifyListChanged();
            }
            break;
            case 19014:
                // Message 19014 appends a product page, while 19016 below clears the list first.
                appendCollections(msg);
                rebindData();
                break;
            case 19015:
                loader.onProductsResult(-1);
                notifyListChanged();
                break;
            case 19017: {
                loader.onProductsResult(-1);

                if (collections != null) {
                    collections.clear();
                }

                ProtocolResponse ret = (ProtocolResponse) msg.obj;
                // errorCode -1 shows the error state only while the collection tab is showing; any
                // other code shows the empty state.
                if (ret.errorCode == -1) {
                    if (GridAdapter.TAB_COLLECTION.equals(adapter.getTabType())) {
                        hideEmptyView();
                        showErrorState();
                    }
                } else {
                    hideEmptyView();
                    showEmptyState();
                }

                notifyListChanged();
            }
            break;
            case 19016: {
                hideEmptyView();
                collections.clear();
                appendCollections(msg);
                rebindData();
            }
            break;
            default:
                break;
        }
        Log.e("SPY PersonFragment", "handleMessage success");
    }

    private void openPersonSettingPage(String type, int requestCode) {
        Intent intent = new Intent(getContext(), PersonSettingMiddleActivity.class);
        intent.putExtra("type", type);
        // The own page passes userId, and another user's page passes targetUserId.
        if ("person".equals(userType)) {
            intent.putExtra("id", userId);
        } else {
            intent.putExtra("id", targetUserId);
        }
        startActivityForResult(intent, requestCode);
    }

    private void showEmptyState() {
        // Both states disable pulling; callers of hideEmptyView restore refreshMode afterwards.
        emptyState = EMPTY;

        showStatus(null, null);
        refreshListView.setMode(Mode.DISABLED);
    }

    private void showErrorState() {
        emptyState = ERROR;

        // The own page gets a titled prompt with a message; another user's page gets a single
        // message.
        if ("person".equals(userType)) {
            showStatus(getString(R.string.quickcoll), getString(R.string.collerrormsg));
        } else {
            showEmptyMessage(getString(R.string.otherCollmsg));
        }
        refreshListView.setMode(Mode.DISABLED);
    }

    private void notifyListChanged() {
        adapter.notifyDataSetChanged();
        // Also ends any running pull-to-refresh, so every data result stops the refresh state.
        refreshListView.onRefreshComplete();
    }

    private void rebindData() {
        // Passes the current list references to the adapter, so it follows lists that createData
        // has replaced.
        adapter.setData(albums, collections);
        notifyListChanged();
    }
}
