/*
 * Runs the fans list of one profile and the follow buttons on it. requestPage fetches a page as
 * the signed-in account and posts the mapped FanItem list. loading and hasMore hold back further
 * pages until onPageResult reports how many items the screen received. followUser and unfollowUser
 * post fixed codes. addFans is public and static, so any JSONFans can be mapped without a
 * presenter.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.model.FanItem;
import com.baidu.wuse.model.ProductImage;
import com.baidu.wuse.protocol.api.FollowType;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONFans;
import com.baidu.wuse.protocol.data.JSONProductInfo;

import java.util.ArrayList;

/**
 * Pages through the fans of userId. Requests are made as the signed-in account, and nothing is
 * sent without one.
 */
public final class FansPresenter extends BaseRequest {
    /**
     * The profile whose fans are listed. The signed-in user is sent separately as the owner id.
     */
    private String userId;
    /**
     * Set by requestPage and cleared only in onPageResult. While it is set, every page request is
     * skipped.
     */
    protected boolean loading = false;
    /**
     * Cleared when a page returns fewer than 12 items, and set again by reload.
     */
    protected boolean hasMore = true;

    public FansPresenter(Context context, Handler handler, String userId) {
        super(context, handler);
        this.userId = userId;
    }

    /**
     * Skipped after the last page or while loading. loading stays set until onPageResult, which
     * the caller must call after every result, failures included.
     */
    private void requestPage(int page, final int msg) {
        // With no signed-in account nothing is sent and loading is left unchanged, so no message
        // ever arrives for this call.
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            if (hasMore && !loading) {
                loading = true;
                // page is passed through as the start argument of fetchFans.
                ProtocolClient.getService().fetchFans(context,
                        AccountManager.getInstance().getCurrentAccount().userId,
                        userId, page, new ResponseListener() {
                            @Override
                            public void onResponse(ProtocolResponse r, final Object o) {
                                final JSONFans fans = (JSONFans) o;
                                if (r.isSuccess()) {
                                    // Each reply gets a fresh list, so a queued message never
                                    // shares its list with a later one.
                                    final ArrayList<FanItem> list = new ArrayList<FanItem>();
                                    addFans(list, fans);
                                    if (hasHandler()) {
                                        handler.sendMessage(Message.obtain(
                                                handler, msg, list));
                                    }
                                } else {
                                    if (hasHandler()) {
                                        // Failure uses the id after msg, so 30006 fails as 30007
                                        // and 30008 as 30009. Callers must keep both ids free.
                                        handler.sendMessage(Message.obtain(handler, msg + 1, r));
                                    }
                                }
                            }
                        });
            }
        }
    }

    public void loadFans(int page) {
        // A page arrives as 30006 carrying the list, and a failure as 30007 carrying the response.
        requestPage(page, 30006);
    }

    /**
     * A count below 12 ends paging. A negative count only clears loading.
     */
    public void onPageResult(int count) {
        // Example: a count of 12 keeps paging on, while 0 to 11 end it, so an empty last page also
        // stops further loads.
        if (count < 12 && count >= 0) {
            hasMore = false;
        }
        loading = false;
    }

    /**
     * Restarts from page 0 under 30008. It is ignored if a page is still in flight, because
     * loading is not reset.
     */
    public void reload() {
        hasMore = true;
        // hasMore is set before the gate in requestPage, so a reload skipped because loading is
        // set still reopens paging.
        requestPage(0, 30008);
    }

    /**
     * Success gives 30001 and failure 30002, with no payload and no account check. unfollowUser
     * uses 30004 and 30005.
     */
    public void followUser(String followerId, String followedId) {
        // Sent with the ids exactly as given, as follow_user, and outside the loading gate, so it
        // can overlap a page load.
        ProtocolClient.getService().follow(context, followerId, followedId,
                FollowType.follow_user, new ResponseListener() {
                    @Override
                    public void onResponse(final ProtocolResponse r, final Object o) {
                        if (r.isSuccess()) {
                            if (hasHandler()) {
                                handler.sendMessage(Message.obtain(handler, 30001));
                            }
                        } else {
                            if (hasHandler()) {
                                handler.sendMessage(Message.obtain(handler, 30002));
                            }
                        }
                    }
                });
    }

    public void unfollowUser(String followerId, String followedId) {
        // Same shape as followUser, but sent through unfollow, again with follow_user.
        ProtocolClient.getService().unfollow(context, followerId, followedId,
                FollowType.follow_user, new ResponseListener() {
                    @Override
                    public void onResponse(final ProtocolResponse r, final Object o) {
                        if (r.isSuccess()) {
                            if (hasHandler()) {
                                handler.sendMessage(Message.obtain(handler, 30004));
                            }
                        } else {
                            if (hasHandler()) {
                                handler.sendMessage(Message.obtain(handler, 30005));
                            }
                        }
                    }
                });
    }

    /**
     * Maps each fan to a FanItem. Appends without clearing, and a null fans adds nothing.
     */
    public static void addFans(ArrayList<FanItem> list, JSONFans fans) {
        // fans.users and each fan's products are iterated without a null check, so a non-null
        // reply must carry both lists.
        if (fans != null) {
            for (JSONFans._users f : fans.users) {
                FanItem item = new FanItem();
                item.userId = f.User_id;
                item.userType = f.User_type;
                item.nickName = f.Nick_name;
                item.followerCount = f.Follower_num;
                item.portraitUrl = f.Portrait_url;
                item.followed = f.Followed;
                // Each fan gets its own list, filled through ProductImage.bindFrom in reply order.
                item.products = new ArrayList<ProductImage>();
                for (JSONProductInfo info : f.products) {
                    ProductImage image = new ProductImage();
                    image.bindFrom(info);
                    item.products.add(image);
                }
                list.add(item);
            }
        }
    }
}
