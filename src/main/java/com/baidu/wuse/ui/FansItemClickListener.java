/*
 * Reacts to fan-list clicks forwarded by the adapter. A follow-button click, seen as a dirty
 * adapter, sends a follow or unfollow for the fan at that position on behalf of the current
 * account. A row click opens that fan's profile page instead.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.account.AccountManager;

final class FansItemClickListener implements FansItemCallback
{
    final FansListFragment fragment;

    FansItemClickListener(FansListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("boxing")
    public final void onFansItemClick(View view, int position)
    {
        if (view != null) {
            if (fragment.adapter.isDirty()) {
                // The button was already toggled, so selected now means the user has just chosen
                // to follow.
                if (((TextView)view.findViewById(R.id.fans_add_btn_text)).isSelected()) {
                    fragment.fansLoader.followUser(AccountManager.getInstance().getCurrentAccount().userId, fragment.fans.get(position).userId);
                } else{
                    fragment.fansLoader.unfollowUser(AccountManager.getInstance().getCurrentAccount().userId, fragment.fans.get(position).userId);
                }
                fragment.adapter.notifyDataSetChanged();
            } else{
                Intent intent = new Intent(fragment.context, OthersActivity.class);
                intent.putExtra("type", "other_person");
                intent.putExtra("id", fragment.fans.get(position).userId);
                // Started for a result so that returning here reloads the fan list.
                fragment.startActivityForResult(intent, 0);
            }
        }
    }
}
