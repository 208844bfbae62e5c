/*
 * Fetches the signed-in account's collections a page at a time, turns each one into an AlbumItem
 * with its preview products, and posts the list to the handler; collectProduct adds a product to
 * one of them. requestPage sets loading, and only onPageResult clears it, so the caller must
 * report each page's size before asking for the next. reload restarts at page 0 with id 27001, and
 * loadPage asks for later pages with 27005.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.model.AlbumItem;
import com.baidu.wuse.model.CollectionBase;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONMyCollection;

import java.util.ArrayList;

/**
 * Pages through the signed-in account's own collections. The same id is passed as both owner id
 * and user id.
 */
public final class MyCollectionPresenter extends BaseRequest {

    /**
     * Set when a page request starts and cleared only by onPageResult; while it is set, page
     * requests are dropped.
     */
    protected boolean loading = false;
    /**
     * Turned off by a page shorter than 12 entries and back on only by reload.
     */
    protected boolean hasMore = true;

    public MyCollectionPresenter(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * Does nothing without an account, after the last page, or while a request is pending, and in
     * those cases posts no message.
     */
    private void requestPage(int page, final int msg) {

        if (AccountManager.getInstance().getCurrentAccount() != null) {
            if (hasMore && !loading) {
                loading = true;
                String userId = AccountManager.getInstance().getCurrentAccount().userId;
                ProtocolClient.getService().fetchCollections(context, userId, userId, page, new ResponseListener() {
                    @Override
                    public void onResponse(ProtocolResponse r, Object o) {
                        final JSONMyCollection colls = (JSONMyCollection) o;
                        if (r.isSuccess()) {
                            // The list is created before the null check, so a success always posts
                            // a list, which is empty when the body is null.
                            final ArrayList<AlbumItem> list = new ArrayList<AlbumItem>();
                            if (colls != null) {
                                for (JSONMyCollection._collections c : colls.collections) {
                                    AlbumItem item = new AlbumItem();
                                    item.bindFrom(c);

                                    // Each album's product list is rebuilt from its own entries in
                                    // response order.
                                    item.products = new ArrayList<CollectionBase>();
                                    for (JSONMyCollection._collections._products p : c.products) {
                                        CollectionBase ptem = new CollectionBase();
                                        ptem.bindFrom(p);
                                        item.products.add(ptem);
                                    }
                                    list.add(item);
                                }
                            }

                            if (hasHandler()) {
                                handler.sendMessage(Message.obtain(handler, msg, list));
                            }

                        } else {
                            // Failure posts 27002 with the response, and loading stays set until
                            // onPageResult is called.
                            if (hasHandler()) {
                                handler.sendMessage(Message.obtain(handler, 27002, r));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Collects the product into the given collection through the service's
     * collectProduct (wuse/collection/product). Success gives 27003, and failure gives 27004
     * with the response. Paging state is left untouched.
     */
    public void collectProduct(String collectionId, String productId) {
        // The signed-in account's id is sent as the collecting user; without an account nothing is
        // sent.
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            String userId = AccountManager.getInstance().getCurrentAccount().userId;
            ProtocolClient.getService().collectProduct(context,
                    userId, collectionId, productId,
                    new ResponseListener() {
                        @Override
                        public void onResponse(ProtocolResponse r, Object o) {
                            if (r.isSuccess()) {
                                if (hasHandler()) {
                                    handler.sendMessage(Message.obtain(handler, 27003));
                                }
                            } else {
                                if (hasHandler()) {
                                    handler.sendMessage(Message.obtain(handler, 27004, r));
                                }
                            }
                        }
                    });
        }
    }

    public void loadPage(int page) {
        requestPage(page, 27005);
    }

    /**
     * For example, a page of 12 keeps paging open and a page of 7 closes it; a negative count only
     * clears loading.
     */
    public void onPageResult(int count) {
        if (count < 12 && count >= 0) {
            hasMore = false;
        }
        loading = false;
    }

    public void reload() {
        // Because only hasMore is reset, a reload is ignored while a page is still loading.
        hasMore = true;
        requestPage(0, 27001);
    }
}
