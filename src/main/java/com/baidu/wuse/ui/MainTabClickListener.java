/*
 * Reads the tab index from the clicked view's tag, marks that tab selected on MainActivity, then
 * shows the fragment for it; indexes outside 0 to 4 only change the selection.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.account.AccountManager;

/**
 * Tab栏的点击事件处理器
 */
final class MainTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainTabClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each tab view must carry an Integer tag, or this cast throws.
        int index = ((Integer) view.getTag()).intValue();
        activity.selectTab(index);
        switch (index) {
            default:
                break;
            case 0:
                // Tab 0 shows the default home page while nobody is signed in.
                if (AccountManager.getInstance().getCurrentAccount() == null)
                    activity.showDefaultHomeFragment();
                else
                    activity.showHomeFragment();
                break;

            case 1:
                activity.showSearchFragment();
                break;

            case 3:
                activity.showInformationFragment(1);
                break;

            case 4:
                activity.showPersonFragment();
                break;

            case 2:
                activity.showPublishFragment();
                break;

        }
    }
}
