/*
 * Shows a two-tab message screen. Its buttons switch a child container between a news list and a
 * notice list, or to a login prompt while no account is logged in. Each child fragment is created
 * on first use and kept in a field, so switching back to a tab reuses the same instance. A tab
 * change requested through setTab, or before the fragment is attached, is held in pendingRefresh
 * and applied on the next onResume.
 */
package com.baidu.wuse.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.baidu.wuse.R;
import com.baidu.wuse.account.AccountManager;

public final class InformationFragment extends BaseFragment implements
        View.OnClickListener {

    private Button newsButton;
    private Button noticeButton;
    /**
     * Tab index: 1 means news and any other value means notice. The default is news.
     */
    private int currentTab = 1;
    private NewsFragment newsFragment = null;
    private NoticeFragment noticeFragment = null;
    private NeedLoginFragment needLoginFragment = null;
    private Boolean pendingRefresh = false;

    private void showTab(final int index) {
        // Without an attached host the child fragment manager cannot be used, so the switch is
        // left for onResume to repeat.
        if (!isAdded()) {
            pendingRefresh = true;
            return;
        } else {
            pendingRefresh = false;
        }

        currentTab = index;

        BaseFragment fragment;
        if (currentTab == 1) {
            newsButton.setSelected(true);
            noticeButton.setSelected(false);
        } else {
            newsButton.setSelected(false);
            noticeButton.setSelected(true);
        }

        // The login check takes priority over the tab. While logged out, both tabs show the same
        // NeedLoginFragment, but the button highlight still follows the tab.
        if (!AccountManager.getInstance().isLoggedIn()) {
            if (needLoginFragment == null) {
                needLoginFragment = new NeedLoginFragment();
            }
            fragment = needLoginFragment;
        } else {
            if (currentTab == 1) {
                if (newsFragment == null) {
                    newsFragment = new NewsFragment();
                }
                fragment = newsFragment;
            } else {
                if (noticeFragment == null) {
                    noticeFragment = new NoticeFragment();
                }
                fragment = noticeFragment;
            }
        }

        // Skipping a fragment that is already added avoids committing a replace of the fragment
        // with itself when the same tab is shown again.
        if (!fragment.isAdded()) {
            getChildFragmentManager()
                    .beginTransaction().replace(R.id.child_content_frame, fragment)
                    .attach(fragment).commit();
        }
    }

    /**
     * Only records the tab. Nothing is shown until onResume sees pendingRefresh.
     */
    public final void setTab(final int index) {
        currentTab = index;
        pendingRefresh = true;
    }

    @Override
    public final void handleMessage(final Message msg) {
    }

    @Override
    protected final void onReload() {
        showTab(currentTab);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
            case R.id.msg_news_button:
                StatService.onEvent(this.getActivity(), "info_news_btn", "消息动态按钮", 1);
                showTab(1);
                break;
            case R.id.msg_notice_button:
                StatService.onEvent(this.getActivity(), "info_notice_btn", "消息通知按钮", 1);
                showTab(2);
                break;
            default:
                break;
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View result = null;
        if (container != null) {
            // The view and its listeners are built only on the first call. Later calls reuse the
            // stored contentView.
            if (this.contentView == null) {
                this.contentView = (ViewGroup) inflater.inflate(R.layout.information_frame, null);
                newsButton = (Button) this.contentView.findViewById(R.id.msg_news_button);
                noticeButton = (Button) this.contentView.findViewById(R.id.msg_notice_button);
                newsButton.setOnClickListener(this);
                noticeButton.setOnClickListener(this);

                final Bundle bundle = getArguments();
                // The "sub_fragment" argument set to 2 opens the notice tab. Going through
                // performClick also logs the button's statistics event, as a real tap would.
                if (bundle != null && bundle.getInt("sub_fragment") == 2) {
                    noticeButton.performClick();
                } else {
                    newsButton.performClick();
                }
            }
            result = super.onCreateView(inflater, container, savedInstanceState);
        }

        return result;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (pendingRefresh) {
            showTab(currentTab);
        }
    }
}
