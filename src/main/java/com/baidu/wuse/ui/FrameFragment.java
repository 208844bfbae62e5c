/*
 * Placeholder fragment that builds its content from default_frame_container, shows the login tip
 * once the activity exists, and closes its activity on reload after someone signs in.
 */
package com.baidu.wuse.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.wuse.R;
import com.baidu.wuse.account.AccountManager;

public final class FrameFragment extends BaseFragment {
    @Override
    protected final void onReload() {
        // A null current account means nobody is signed in, so the page stays open.
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            getActivity().finish();
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoginTipIfNeeded();
    }

    @Override
    public final void handleMessage(Message msg) {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        if (container != null) {
            // Inflated only on the first call; later calls reuse the same contentView.
            if (contentView == null) {
                contentView = (ViewGroup) inflater.inflate(R.layout.default_frame_container, null/*不要container*/);
            }
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }
}
