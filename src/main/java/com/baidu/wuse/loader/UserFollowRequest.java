package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;

import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.model.CollItem;
import com.baidu.wuse.model.CollectionBase;
import com.baidu.wuse.model.ProductImage;
import com.baidu.wuse.model.UserFollowItem;
import com.baidu.wuse.model.UserInfo;
import com.baidu.wuse.protocol.api.FollowType;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.baidu.wuse.protocol.data.JSONUserFollows;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Pages through three follow lists of one user: followed users, shops and albums. Each list has
 * its own loading flag, which blocks a duplicate request, and its own has-more flag, which a short
 * page clears.
 */
public final class UserFollowRequest extends BaseRequest {
    private boolean albumLoading;
    private boolean hasMoreAlbums;
    private boolean hasMoreShops;
    private boolean hasMoreUsers;
    private boolean shopLoading;
    private boolean userLoading;
    private String userId;

    /**
     * Converts each followed user and its products into UserInfo, appending to the caller's list
     * in reply order. A null reply adds nothing.
     */
    public static void fillUserFollows(ArrayList<UserInfo> arraylist, JSONUserFollows jsonuserfollows) {
        if (jsonuserfollows != null) {
            for (Iterator<JSONUserFollows._users> iterator = jsonuserfollows.users.iterator(); iterator.hasNext(); ) {
                JSONUserFollows._users _pusers = iterator.next();
                UserInfo userinfo = new UserInfo();
                userinfo.bindFrom(_pusers);
                userinfo.products = new ArrayList<ProductImage>();
                for (Iterator<JSONUserFollows._users._products> iterator1 = _pusers.products.iterator(); iterator1.hasNext(); ) {
                    JSONUserFollows._users._products _pproducts = iterator1.next();
                    ProductImage productimage = new ProductImage();
                    productimage.bindFrom(_pproducts);
                    userinfo.products.add(productimage);
                }

                arraylist.add(userinfo);
            }
        }
    }

    /**
     * Same as fillUserFollows but builds UserFollowItem. Shop follows are read from the users
     * array of the reply.
     */
    public static void fillShopFollows(ArrayList<UserFollowItem> arraylist, JSONUserFollows jsonuserfollows) {
        if (jsonuserfollows != null) {
            for (Iterator<JSONUserFollows._users> iterator = jsonuserfollows.users.iterator(); iterator.hasNext(); ) {
                JSONUserFollows._users _pusers = iterator.next();
                UserFollowItem userfollowitem = new UserFollowItem();
                userfollowitem.bindFrom(_pusers);
                userfollowitem.products = new ArrayList<ProductImage>();
                for (Iterator<JSONUserFollows._users._products> iterator1 = _pusers.products.iterator(); iterator1.hasNext(); ) {
                    JSONUserFollows._users._products _pproducts = iterator1.next();
                    ProductImage productimage = new ProductImage();
                    productimage.bindFrom(_pproducts);
                    userfollowitem.products.add(productimage);
                }

                arraylist.add(userfollowitem);
            }
        }
    }

    /**
     * Copies each followed collection field by field, with product thumbnails as CollectionBase
     * entries. A null reply adds nothing.
     */
    public static void fillCollectionFollows(ArrayList<CollItem> arraylist, JSONUserFollows jsonuserfollows) {
        if (jsonuserfollows != null) {
            for (Iterator<JSONUserFollows._collections> i = jsonuserfollows.collections.iterator(); i.hasNext(); ) {
                JSONUserFollows._collections _pcollections = i.next();
                CollItem collitem = new CollItem();
                collitem.collectionId = _pcollections.Collection_id;
                collitem.createTime = _pcollections.Create_time;
                collitem.updateTime = _pcollections.Update_time;
                collitem.userId = _pcollections.User_id;
                collitem.productNum = _pcollections.Product_num;
                collitem.followerCount = _pcollections.Follower_num;
                collitem.description = _pcollections.Description;
                collitem.title = _pcollections.Title;
                collitem.followed = _pcollections.Followed;
                collitem.portraitUrl = _pcollections.Portrait_url;
                collitem.products = new ArrayList<CollectionBase>();
                for (Iterator<JSONUserFollows._collections._products> iterator = _pcollections.products.iterator(); iterator.hasNext(); ) {
                    JSONUserFollows._collections._products _pproducts = iterator.next();
                    CollectionBase collectionbase = new CollectionBase();
                    collectionbase.collectionId = _pproducts.Collection_id;
                    collectionbase.productId = _pproducts.Product_id;
                    collectionbase.imageId = _pproducts.Image_id;
                    collectionbase.imageUrl = _pproducts.Image_url;
                    collitem.products.add(collectionbase);
                }

                arraylist.add(collitem);
            }

        }
    }

    /**
     * A first load always resets hasMoreAlbums, so a list that ran out earlier can page again. It
     * still waits for any load already in flight.
     */
    public final void loadAlbumFollows() {
        if (AccountManager.getInstance().getCurrentAccount() != null && !albumLoading) {
            albumLoading = true;
            hasMoreAlbums = true;
            ProtocolClient.getInstance()
                    .loadFollows(context, AccountManager.getInstance().getCurrentAccount().userId, userId, 0, FollowType.follow_album, new AlbumFollowListCallback(this));
        }
    }

    public final void onAlbumPageLoaded(int i) {
        // A page shorter than 12 items is the last one
        if (i < 12 && i >= 0)
            hasMoreAlbums = false;
        // The loading flag is cleared for any count, negative included. Every finished page must
        // be reported here, or further loads stay blocked.
        albumLoading = false;
    }

    /**
     * Follow and unfollow use the ids passed in, not userId, and need no signed-in account.
     */
    public final void follow(String followerId, String followeeId, FollowType type) {
        ProtocolClient.getInstance().follow(context, followerId, followeeId, type, new UserFollowCallback(this));
    }

    public final void loadUserFollows() {
        if (AccountManager.getInstance().getCurrentAccount() != null && !userLoading) {
            userLoading = true;
            hasMoreUsers = true;
            ProtocolClient.getInstance().
                    loadFollows(context, AccountManager.getInstance().getCurrentAccount().userId, userId, 0, FollowType.follow_user, new UserFollowListCallback(this));
        }
    }

    /**
     * Example: a page of 12 keeps paging on, while 11 or 0 ends it. A negative count leaves
     * hasMoreUsers as it was.
     */
    public final void onUserPageLoaded(int i) {
        if (i < 12 && i >= 0)
            hasMoreUsers = false;
        userLoading = false;
    }

    public final void unfollow(String followerId, String followeeId, FollowType type) {
        ProtocolClient.getInstance().unfollow(context, followerId, followeeId, type, new UserUnfollowCallback(this));
    }

    public final void loadShopFollows() {
        if (AccountManager.getInstance().getCurrentAccount() != null && !shopLoading) {
            shopLoading = true;
            hasMoreShops = true;
            ProtocolClient.getInstance().
                    loadFollows(context, AccountManager.getInstance().getCurrentAccount().userId, userId, 0, FollowType.follow_shop, new ShopFollowListCallback(this));
        }
    }

    public final void onShopPageLoaded(int i) {
        if (i < 12 && i >= 0)
            hasMoreShops = false;
        shopLoading = false;
    }

    /**
     * Needs a signed-in account, more pages and no load in flight; otherwise the call is dropped
     * without notice. The offset i is passed straight to loadFollows.
     */
    public final void loadMoreAlbums(int i) {
        if (AccountManager.getInstance().getCurrentAccount() != null && hasMoreAlbums && !albumLoading) {
            albumLoading = true;
            ProtocolClient.getInstance().
                    loadFollows(context, AccountManager.getInstance().getCurrentAccount().userId, userId, i, FollowType.follow_album, new AlbumFollowMoreCallback(this));
        }
    }

    /**
     * Shares shopLoading with the first load, so a page request and a reload cannot run together.
     */
    public final void loadMoreShops(int i) {
        if (AccountManager.getInstance().getCurrentAccount() != null && hasMoreShops && !shopLoading) {
            shopLoading = true;
            ProtocolClient.getInstance().loadFollows(context, AccountManager.getInstance().getCurrentAccount().userId, userId, i, FollowType.follow_shop, new ShopFollowMoreCallback(this));
        }
    }

    public final void loadMoreUsers(int i) {
        if (AccountManager.getInstance().getCurrentAccount() != null && hasMoreUsers && !userLoading) {
            userLoading = true;
            ProtocolClient.getInstance().
                    loadFollows(context, AccountManager.getInstance().getCurrentAccount().userId, userId, i, FollowType.follow_user, new UserFollowMoreCallback(this));
        }
    }

    /**
     * All lists start with has-more set, so the first page can be requested.
     */
    public UserFollowRequest(Context context, Handler handler, String userId) {
        super(context, handler);
        hasMoreUsers = true;
        hasMoreShops = true;
        hasMoreAlbums = true;
        this.userId = userId;
    }
}
