/*
 * Base for the app's fragments. It tracks the logged-in user id, overlays loading, empty/message
 * and login-tip views on a root view that the subclass builds, and gives subclasses a message
 * handler. Subclasses build contentView in their own onCreateView before calling super, which
 * detaches it from any old parent and returns it, so the same root is reused. Each overlay helper
 * adds its view to contentView lazily and moves it there from any other parent; hiding drops the
 * view, so the next show builds a new one. onCreate registers an account listener, and onDestroy
 * removes it.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.account.LoginStateListener;
import com.baidu.wuse.ui.widget.EmptyView;
import com.baidu.wuse.ui.widget.LoadingView;
import com.baidu.wuse.ui.widget.LoginTipView;
import com.baidu.wuse.util.Logger;
import com.baidu.wuse.util.MessageReceiver;
import com.baidu.wuse.util.WorkerHandler;

public abstract class BaseFragment extends Fragment implements MessageReceiver {
    private static final String TAG = BaseFragment.class.getSimpleName();
    
    /**
     * Set in onCreate from the activity's base context and null before that, so views must not be
     * built earlier.
     */
    protected Context context;

    /**
     * Handler taken from a WorkerHandler built around this fragment; subclasses post to it and
     * pass it to presenters and views.
     */
    protected final Handler handler = new WorkerHandler(this).handler;

    protected String subTitle = "";
    protected String emptyText = "";
    
    protected int requestCode = -10000;

    /**
     * 页面根视图
     */
    protected ViewGroup contentView;
    private LoadingView loadingView;
    private EmptyView emptyView;
    protected String userId;
    /**
     * Full-screen params for the login tip, created on first use.
     */
    private RelativeLayout.LayoutParams fullParams;

    /**
     * Params shared by the loading and empty views; a subclass can replace them through
     * setContentLayoutParams, otherwise they fill the parent.
     */
    private RelativeLayout.LayoutParams contentParams;

    @Override
    public final boolean isActive() {
        // Active only while the fragment is added to an activity and not detached.
        return isAdded() && !isDetached();
    }

    /**
     * 处理按键事件
     * 
     * @param keyCode
     * @param event
     * @return 默认返回false
     */
    public boolean dispatchKey(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 获取关联的上下文
     * 
     * @return
     */
    public final Context getContext() {
        return context;
    }

    /**
     * 显示消息界面
     * 
     * @param msg
     */
    protected final void showMessage(String msg) {
        // showMessage, showStatus and showEmptyMessage differ only in which texts they set and in
        // the EmptyView state they pass: 1, 2 and 0.
        showEmptyView();
        if (msg != null)
            emptyView.setText(msg);
        emptyView.setState(1);
    }
    
    /**
     * 显示带按钮的状态界面
     * 
     * @param btnText
     * @param statesText
     */
    protected final void showStatus(String btnText, String statesText) {
        showEmptyView();
        if (btnText != null)
            emptyView.setButtonText(btnText);
        if (statesText != null)
            emptyView.setText(statesText);
        emptyView.setState(2);
    }

    /**
     * 显示空页面
     * 
     * @param msg
     */
    protected final void showEmptyMessage(String msg) {
        showEmptyView();
        if (msg != null)
            emptyView.setText(msg);
        emptyView.setState(0);
    }

    /**
     * Creates the empty view on first use, with a FragmentClickListener on its button; contentView
     * must already be non-null.
     */
    private void showEmptyView() {
        if (emptyView == null) {
            emptyView = new EmptyView(context);
            emptyView.setButtonClickListener(new FragmentClickListener(this));
        }
        // A view can have only one parent, so it is removed from any old parent before it is added
        // to contentView.
        if (emptyView.getParent() != contentView) {
            if (emptyView.getParent() != null)
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            contentView.addView(emptyView);
        }
        ensureContentParams();
        emptyView.setLayoutParams(contentParams);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏消息
     */
    protected final void hideEmptyView() {
        if (emptyView != null && emptyView.getParent() != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            // Dropping the reference means the next show creates a fresh EmptyView.
            emptyView = null;
        }
    }

    /**
     * 初始加载模块
     */
    protected void onFirstLoad() {

    }

    /**
     * 重新加载模块
     */
    protected void onReload() {

    }

    /**
     * 未登录时显示登录提示界面
     * 
     * @return true未登录，false已登录
     */
    public final boolean showLoginTipIfNeeded() {
        // Once set, userId is kept, so AccountManager is asked only while userId is still null.
        if (userId == null) {
            AccountManager account = AccountManager.getInstance();
            if (account.getCurrentAccount() == null) { // 未登录
                if (loginTipView == null)
                    loginTipView = new LoginTipView(context);

                if (loginTipView.getParent() != contentView) {
                    if (loginTipView.getParent() != null)
                        ((ViewGroup) loginTipView.getParent()).removeView(loginTipView);
                    contentView.addView(loginTipView);
                }
                if (fullParams == null)
                    fullParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                loginTipView.setLayoutParams(fullParams);
                loginTipView.setVisibility(View.VISIBLE);
                // true means the tip is showing and the caller should not load user data.
                return true;
            } else
                // 已登录
                userId = account.getCurrentAccount().userId;
        }
        // Once logged in, any tip left over from an earlier check is removed.
        hideLoginTip();
        return false;
    }

    private LoginTipView loginTipView;

    /**
     * 如有必要请求登录
     * 
     * @return true进入登录，false已登录
     */
    public final boolean requireLogin() {
        if (userId == null) {
            AccountManager account = AccountManager.getInstance();
            if (account.getCurrentAccount() == null) {
                // 未登录
                BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
                // Relies on the host being a BaseFragmentActivity, as cast just above.
                activity.startLogActivity();
                return true;
            } else
                // 已登录
                userId = account.getCurrentAccount().userId;
        }
        hideLoginTip();
        return false;
    }

    public final boolean isLoggedIn() {
        // 登录状态检查
        if (userId == null) {
            AccountManager account = AccountManager.getInstance();
            if (account.getCurrentAccount() == null)
                // 未登录
                return false;
            else
                // 已登录
                userId = account.getCurrentAccount().userId;
        }
        // Caches userId like the two methods above, but shows and hides nothing.
        return true;
    }

    protected final void hideLoginTip() {
        // 移除登录提示界面
        if (loginTipView != null && loginTipView.getParent() != null) {
            ((ViewGroup) loginTipView.getParent()).removeView(loginTipView);
            loginTipView = null;
        }
    }

    String page = "";

    /**
     * Same arithmetic as AttentionAdapter.adjustCount: null counts as 0, decrease subtracts one,
     * and otherwise one is added.
     */
    protected static String adjustCount(boolean decrease, String count) {
        int i = 0;
        if (count != null)
            i = Integer.valueOf(count);
        if (decrease)
            i--;
        else
            i++;
        return String.valueOf(i);
    }

    public final String getPage() {
        return page;
    }

    /**
     * Also applies the params to a loading view that already exists; an empty view picks them up
     * on its next show.
     */
    protected final void setContentLayoutParams(RelativeLayout.LayoutParams params) {
        contentParams = params;
        if (loadingView != null)
            loadingView.setLayoutParams(params);
    }

    public final void setPage(String page) {
        this.page = page;
    }

    private void ensureContentParams() {
        if (contentParams == null)
            contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    protected final void setEmptyBackground() {
        // Affects only an empty view that already exists, so call this after one of the show
        // methods.
        if (emptyView != null)
            emptyView.setBackground(0xfff3f3f3);
    }

    protected final void showLoadingView() {
        if (loadingView == null)
            loadingView = new LoadingView(context);

        if (loadingView.getParent() != contentView) {
            if (loadingView.getParent() != null)
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            contentView.addView(loadingView);
        }
        ensureContentParams();
        loadingView.setLayoutParams(contentParams);
        loadingView.show();
    }

    protected final void hideLoadingView() {
        if (loadingView != null && loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            loadingView = null;
        }
    }

    /**
     * Acts only while the loading view is attached; it then puts the empty view in state 2 over
     * the content and leaves the loading view in place.
     */
    protected final void showRetryView() {
        if (loadingView != null && loadingView.getParent() != null) {
            showEmptyView();
            emptyView.setState(2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userId is read here so that the login checks start from the current account.
        AccountManager account = AccountManager.getInstance();
        if (account.getCurrentAccount() != null)
            userId = account.getCurrentAccount().userId;
        // Removed again in onDestroy.
        account.addListener(accountListener);
        // Set before any view is built, because every overlay and subclass view is constructed
        // from this context.
        context = getActivity().getBaseContext();
    }

    /**
     * true between onResume and onPause.
     */
    private boolean resumed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 复用根视图前先从旧的父视图中移除
        if (contentView != null)
            if (contentView.getParent() != null)
                ((ViewGroup) contentView.getParent()).removeView(contentView);
        // Null when the subclass has not built contentView yet.
        return contentView;
    }

    @Override
    public void onDestroy() {
        AccountManager account = AccountManager.getInstance();
        account.removeListener(accountListener);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    private LoginStateListener accountListener = new LoginCallbackImpl(this);

    @Override
    public void startActivity(Intent intent) {
        try {
            // If the fragment cannot start the activity itself, the exception is logged and the
            // host activity, when there is one, starts the intent with request code -1.
            super.startActivity(intent);
        } catch (Exception e) {
            // 失败时改由所在的Activity启动
            Logger.log(TAG, "startActivity.error=" + e.toString());
            e.printStackTrace();
            
            FragmentActivity activity = getActivity();
            if (activity != null)
                activity.startActivityIfNeeded(intent, -1);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            // Same fallback as startActivity, but keeps the caller's request code.
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Logger.log(TAG, "startActivity.error=" + e.toString());
            e.printStackTrace();
            
            FragmentActivity activity = getActivity();
            if (activity != null)
                activity.startActivityIfNeeded(intent, requestCode);
        }
    }
}
