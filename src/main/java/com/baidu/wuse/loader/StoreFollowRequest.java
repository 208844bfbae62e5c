/*
 * Loads a store's profile and products page by page, and follows or unfollows the store for the
 * signed-in user. Two private flags gate paging: enabled turns off once a short page arrives, and
 * requesting blocks a second load while one is in flight. The caller must report each page's size
 * through onPageResult, because that is the only place requesting is cleared.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;

import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.protocol.api.FollowType;
import com.baidu.wuse.protocol.api.ProtocolClient;

public final class StoreFollowRequest extends BaseRequest {

    private boolean enabled;
    private boolean requesting;

    private void requestStoreInfo(String storeId, int page, int requestCode) {
        if (AccountManager.getInstance().getCurrentAccount() != null && enabled && !requesting) {
            requesting = true;
            ProtocolClient.getInstance().requestStoreInfo(context, AccountManager.getInstance().getCurrentAccount().userId, storeId, page, new StoreInfoCallback(this, requestCode));
        }
    }

    /**
     * Examples: 24 or more keeps paging on, 23 turns it off, and -1 leaves enabled unchanged but
     * still clears requesting so the next load can start.
     */
    public final void onPageResult(int count) {
        // Fewer than 24 results means there is nothing more to load
        if (count < 24 && count >= 0) {
            enabled = false;
        }
        requesting = false;
    }

    /**
     * Re-enables paging before asking for page 0, so a store whose paging ended can be loaded
     * again; the call is still skipped if a request is in flight or no one is signed in.
     */
    public final void loadStoreInfo(String storeId) {
        enabled = true;
        requestStoreInfo(storeId, 0, 17001);
    }

    public final void loadStoreInfoPage(String storeId, int page) {
        requestStoreInfo(storeId, page, 17007);
    }

    public final void followStore(String storeId) {
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            ProtocolClient.getInstance()
                    .follow(context, AccountManager.getInstance().getCurrentAccount().userId, storeId, FollowType.follow_shop, new StoreFollowCallback(this));
        }
    }

    public final void unfollowStore(String storeId) {
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            ProtocolClient.getInstance()
                    .unfollow(context, AccountManager.getInstance().getCurrentAccount().userId, storeId, FollowType.follow_shop, new StoreUnfollowCallback(this));
        }
    }

    public StoreFollowRequest(Context context, Handler handler) {
        super(context, handler);
        requesting = false;
        enabled = true;
    }

}
