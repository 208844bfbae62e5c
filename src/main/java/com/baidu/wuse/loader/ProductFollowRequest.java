/*
 * Ties a BaseCollectionPresenter to one target id, routing its page, reload, scroll and refresh
 * hooks to inherited loaders, and adds follow and unfollow calls. Page and reload need a signed-in
 * account and do nothing otherwise, while scroll and refresh load products without that check.
 * Follow outcomes come back through FollowAddCallback and FollowRemoveCallback tagged with the
 * FollowType.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;

import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.protocol.api.FollowType;
import com.baidu.wuse.protocol.api.ProtocolClient;

public final class ProductFollowRequest extends BaseCollectionPresenter {

    private String targetId;

    @Override
    public final void loadPage(int page) {
        if (AccountManager.getInstance().getCurrentAccount() != null)
            loadCollections(AccountManager.getInstance().getCurrentAccount().userId, targetId, page);
    }

    public final void followTarget(String followerId, String followeeId, FollowType type) {
        ProtocolClient.getInstance().follow(context, followerId, followeeId, type, new FollowAddCallback(this, type));
    }

    @Override
    public final void reload() {
        if (AccountManager.getInstance().getCurrentAccount() != null)
            loadCollectionDetail(AccountManager.getInstance().getCurrentAccount().userId, targetId);
    }

    @Override
    public final void onScroll(int page) {
        loadProducts(targetId, page, 19014);
    }

    public final void unfollowTarget(String followerId, String followeeId, FollowType type) {
        ProtocolClient.getInstance().unfollow(context, followerId, followeeId, type, new FollowRemoveCallback(this, type));
    }

    @Override
    public final void refreshAll() {
        // Refresh always restarts at page 0 and passes a different third argument from the one
        // onScroll uses.
        loadProducts(targetId, 0, 19016);
    }

    public ProductFollowRequest(Context context, Handler handler, String targetId) {
        super(context, handler);
        this.targetId = targetId;
    }
}
