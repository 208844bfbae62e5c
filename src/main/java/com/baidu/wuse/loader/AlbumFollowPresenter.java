/*
 * Fetches one album's detail for the signed-in account, copies the response into a
 * CollectionDetail with its product list, and posts it to the handler; follow, unfollow and
 * product removal each post one success or failure id. Paging is guarded by the loading and
 * hasMore flags. requestPage sets loading, and only onPageResult clears it, so the caller must
 * report each page's entry count before another page can be requested. reload forces hasMore back
 * on and asks for page 0, while loadAlbums keeps the current paging state.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.model.CollectionDetail;
import com.baidu.wuse.model.CollectionItem;
import com.baidu.wuse.protocol.api.FollowType;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONCollectionDetail;

import java.util.ArrayList;

/**
 * Loads one album's detail page by page for the signed-in account, follows or unfollows it, and
 * removes products from it. Results go out only as handler messages, and nothing is sent when
 * hasHandler() is false.
 */
public final class AlbumFollowPresenter extends BaseRequest {
    /**
     * Album whose detail is requested; it is set at construction and sent with every page request.
     */
    private String albumId;
    /**
     * True from the moment a page request is issued until onPageResult is called; while it is
     * true, further page requests are dropped, not queued.
     */
    protected boolean loading = false;
    /**
     * Cleared by onPageResult once a short page arrives; only reload sets it back to true.
     */
    protected boolean hasMore = true;

    public AlbumFollowPresenter(Context context, Handler handler, String albumId) {
        super(context, handler);
        this.albumId = albumId;
    }

    /**
     * Issues at most one page request at a time and tags the result with msg, so callers can tell
     * a reload (1) from a later page (26006). Without an account, with no more pages, or with a
     * request in flight, the call does nothing and posts no message.
     */
    private void requestPage(int page, final int msg) {
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            if (hasMore && !loading) {
                loading = true;
                ProtocolClient.getService().fetchCollectionDetail(context,
                        AccountManager.getInstance().getCurrentAccount().userId,
                        albumId, page, new ResponseListener() {
                            @Override
                            public void onResponse(final ProtocolResponse r, final Object o) {
                                final JSONCollectionDetail collection = (JSONCollectionDetail) o;
                                // On failure the response itself goes out as 26001, and the
                                // loading flag stays set until onPageResult is called.
                                if (r.isSuccess()) {
                                    // A detail object is built even when the body is null, so a
                                    // successful call always posts a non-null CollectionDetail,
                                    // possibly with every field unset.
                                    final CollectionDetail item = new CollectionDetail();
                                    if (collection != null) {
                                        item.collectionId = collection.collection.Collection_id;
                                        item.createTime = collection.collection.Create_time;
                                        item.updateTime = collection.collection.Update_time;
                                        item.userId = collection.collection.User_id;
                                        item.productNum = collection.collection.Product_num;
                                        item.followerNum = collection.collection.Follower_num;
                                        item.followed = collection.collection.Followed;
                                        item.description = collection.collection.Description;
                                        item.title = collection.collection.Title;
                                        item.nickName = collection.collection.Nick_name;
                                        // The portrait comes from the response's user part, while
                                        // every other album field comes from its collection part.
                                        item.portraitUrl = collection.user.Portrait_url;
                                        item.collectionType = collection.collection.Collection_type;
                                        // Creates the product list only when the new detail has
                                        // none, so the loop below can append to it.
                                        if (item.items == null) {
                                            item.items = new ArrayList<CollectionItem>();
                                        }
                                        // Products are appended in response order.
                                        for (JSONCollectionDetail._products p : collection.products) {
                                            CollectionItem citem = new CollectionItem();
                                            citem.collectionId = p.Collection_id;
                                            citem.productId = p.Product_id;
                                            citem.imageId = p.Image_id;
                                            citem.imageUrl = p.Image_url;
                                            citem.title = p.Title;
                                            citem.description = p.Description;
                                            citem.storeName = p.Store_name;
                                            citem.storeId = p.Store_id;
                                            citem.storeImageUrl = p.Store_img_url;
                                            item.items.add(citem);
                                        }
                                    }
                                    if (hasHandler()) {
                                        // The message id is the one the caller chose through
                                        // requestPage, and the payload is the filled detail.
                                        handler.sendMessage(Message.obtain(handler, msg, item));
                                    }

                                } else if (hasHandler()) {
                                    handler.sendMessage(Message.obtain(handler, 26001, r));
                                }
                            }
                        });
            }
        }
    }

    public void loadAlbums(int page) {
        requestPage(page, 26006);
    }

    /**
     * Must be called with the number of entries in the page just handled. For example, 12 keeps
     * hasMore true and 5 sets it false, while a negative count leaves hasMore as it was. In every
     * case loading is cleared, which allows the next request.
     */
    public void onPageResult(int count) {
        // A page shorter than 12 entries is the last one
        if (count < 12 && count >= 0) {
            hasMore = false;
        }
        loading = false;
    }

    public void reload() {
        // Only hasMore is reset, so a reload is still ignored while a page request is in flight.
        hasMore = true;
        requestPage(0, 1);
    }

    /**
     * Posts 26002 on success and 26003 on failure, with no payload. It runs whether or not an
     * account is signed in and leaves paging state alone.
     */
    public void followAlbum(String followerId, String collectionId) {
        ProtocolClient.getService().follow(context, followerId, collectionId,
                FollowType.follow_album, new ResponseListener() {
                    @Override
                    public void onResponse(final ProtocolResponse r, final Object o) {
                        if (r.isSuccess()) {
                            if (hasHandler()) {
                                handler.sendMessage(Message.obtain(handler, 26002));
                            }
                        } else {
                            if (hasHandler()) {
                                handler.sendMessage(Message.obtain(handler, 26003));
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as followAlbum, but through the service's unfollow call, posting 26004 or 26005.
     */
    public void unfollowAlbum(String followerId, String collectionId) {
        ProtocolClient.getService().unfollow(context, followerId, collectionId,
                FollowType.follow_album, new ResponseListener() {
                    @Override
                    public void onResponse(final ProtocolResponse r, final Object o) {
                        if (r.isSuccess()) {
                            if (hasHandler()) {
                                handler.sendMessage(Message.obtain(handler, 26004));
                            }
                        } else {
                            if (hasHandler()) {
                                handler.sendMessage(Message.obtain(handler, 26005));
                            }
                        }
                    }
                });
    }

    /**
     * Removes the product from the collection (wuse/deleteproduct). Unlike follow and unfollow,
     * the success id 26008 is higher than the failure id 26007.
     */
    public void deleteProduct(String collectionId, String productId) {
        // There is no account check and no paging change here; the ids go straight to the service.
        ProtocolClient.getService().deleteProduct(context, collectionId, productId,
                new ResponseListener() {
                    @Override
                    public void onResponse(final ProtocolResponse r, final Object o) {
                        if (r.isSuccess()) {
                            if (hasHandler()) {
                                handler.sendMessage(Message.obtain(handler, 26008));
                            }
                        } else {
                            if (hasHandler()) {
                                handler.sendMessage(Message.obtain(handler, 26007));
                            }
                        }
                    }
                });
    }
}
