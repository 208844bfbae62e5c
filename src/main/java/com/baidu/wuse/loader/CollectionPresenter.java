/*
 * Maps the base presenter's paging hooks onto the signed-in account. loadPage pages collections,
 * refreshAll and onScroll page products under two different message ids, and reload starts a fresh
 * detail load. uploadPortrait goes to the service directly and touches no paging state.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONUpdateUserInfo;

/**
 * Every request uses the signed-in account's id as both owner id and user id. Nothing is sent
 * when no account is signed in.
 */
public final class CollectionPresenter extends BaseCollectionPresenter {

    public CollectionPresenter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void loadPage(int page) {
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            String userId = AccountManager.getInstance().getCurrentAccount().userId;
            loadCollections(userId, userId, page);
        }
    }

    @Override
    public void refreshAll() {
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            // Only the more-products flag is reset, so a refresh is still dropped while a product
            // request is pending; the first page is tagged 19016.
            hasMoreProducts = true;
            loadProducts(AccountManager.getInstance().getCurrentAccount().userId,
                    0, 19016);
        }
    }

    /**
     * The argument is used as a page number. Later pages are tagged 19014 so they can be told
     * apart from a refresh.
     */
    @Override
    public void onScroll(int page) {
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            loadProducts(AccountManager.getInstance().getCurrentAccount().userId,
                    page, 19014);
        }
    }

    /**
     * Sends no nickname. Success gives 19009 with the portrait URL, and failure gives 19010 with
     * no payload.
     */
    public void uploadPortrait(byte[] data) {
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            ProtocolClient.getService().updateUser(context, AccountManager.getInstance().getCurrentAccount().userId,
                    null, data, new ResponseListener() {

                        @Override
                        public void onResponse(ProtocolResponse r, Object o) {
                            // A success is expected to carry a body, whose new portrait URL
                            // becomes the message payload.
                            final JSONUpdateUserInfo info = (JSONUpdateUserInfo) o;
                            if (r.isSuccess()) {
                                String portraitUrl = info.Portrait_url;
                                if (hasHandler()) {
                                    handler.sendMessage(Message.obtain(handler, 19009, portraitUrl));
                                }
                            } else {
                                if (hasHandler()) {
                                    handler.sendMessage(Message.obtain(handler, 19010));
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void reload() {
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            String userId = AccountManager.getInstance().getCurrentAccount().userId;
            // loadCollectionDetail resets both listings, so a reload restarts product and
            // collection paging.
            loadCollectionDetail(userId, userId);
        }
    }
}
