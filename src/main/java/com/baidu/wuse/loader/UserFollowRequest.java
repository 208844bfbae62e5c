/*
 * Loads three paged lists of what a given user follows (people, shops and albums) for the
 * signed-in account, and follows or unfollows targets. Each list has a loading flag that blocks
 * overlapping requests and a has-more flag that stops paging once a short page arrives. A load
 * starts a callback that posts the converted list to the handler. The caller must then report the
 * page size through the matching on...PageLoaded method, because only those methods clear the
 * private loading flags. The static fill helpers do the conversion for the callbacks.
 */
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

public final class UserFollowRequest extends BaseRequest {
    /**
     * Set when an album load starts and cleared only by onAlbumPageLoaded; while it is set,
     * loadAlbumFollows and loadMoreAlbums do nothing.
     */
    private boolean albumLoading;
    /**
     * Re-armed by loadAlbumFollows and cleared by a short page; only loadMoreAlbums checks it.
     */
    private boolean hasMoreAlbums;
    private boolean hasMoreShops;
    private boolean hasMoreUsers;
    private boolean shopLoading;
    private boolean userLoading;
    /**
     * The user whose follows are listed, passed to loadFollows after the signed-in account's id.
     */
    private String userId;

    /**
     * Appends one UserInfo per entry of jsonFollows.users, each with a new products list filled
     * through ProductImage.bindFrom. Null data adds nothing; non-null data must have non-null
     * users and products lists.
     */
    public static void fillUserFollows(ArrayList<UserInfo> users, JSONUserFollows jsonFollows) {
        if (jsonFollows != null) {
            for (Iterator<JSONUserFollows._users> iterator = jsonFollows.users.iterator(); iterator.hasNext(); ) {
                JSONUserFollows._users jsonUser = iterator.next();
                UserInfo user = new UserInfo();
                user.bindFrom(jsonUser);
                user.products = new ArrayList<ProductImage>();
                for (Iterator<JSONUserFollows._users._products> productIterator = jsonUser.products.iterator(); productIterator.hasNext(); ) {
                    JSONUserFollows._users._products jsonProduct = productIterator.next();
                    ProductImage image = new ProductImage();
                    image.bindFrom(jsonProduct);
                    user.products.add(image);
                }

                users.add(user);
            }
        }
    }

    /**
     * Same conversion as fillUserFollows but into UserFollowItem; both read the users field, so
     * shop follows are taken from that field too.
     */
    public static void fillShopFollows(ArrayList<UserFollowItem> shops, JSONUserFollows jsonFollows) {
        if (jsonFollows != null) {
            for (Iterator<JSONUserFollows._users> iterator = jsonFollows.users.iterator(); iterator.hasNext(); ) {
                JSONUserFollows._users jsonUser = iterator.next();
                UserFollowItem shop = new UserFollowItem();
                shop.bindFrom(jsonUser);
                shop.products = new ArrayList<ProductImage>();
                for (Iterator<JSONUserFollows._users._products> productIterator = jsonUser.products.iterator(); productIterator.hasNext(); ) {
                    JSONUserFollows._users._products jsonProduct = productIterator.next();
                    ProductImage image = new ProductImage();
                    image.bindFrom(jsonProduct);
                    shop.products.add(image);
                }

                shops.add(shop);
            }
        }
    }

    /**
     * Copies each entry of jsonFollows.collections field by field into a CollItem, and its
     * products into CollectionBase items with collection, product and image ids and the image URL;
     * null data adds nothing.
     */
    public static void fillCollectionFollows(ArrayList<CollItem> collections, JSONUserFollows jsonFollows) {
        if (jsonFollows != null) {
            for (Iterator<JSONUserFollows._collections> iterator = jsonFollows.collections.iterator(); iterator.hasNext(); ) {
                JSONUserFollows._collections jsonCollection = iterator.next();
                CollItem collection = new CollItem();
                collection.collectionId = jsonCollection.Collection_id;
                collection.createTime = jsonCollection.Create_time;
                collection.updateTime = jsonCollection.Update_time;
                collection.userId = jsonCollection.User_id;
                collection.productNum = jsonCollection.Product_num;
                collection.followerCount = jsonCollection.Follower_num;
                collection.description = jsonCollection.Description;
                collection.title = jsonCollection.Title;
                collection.followed = jsonCollection.Followed;
                collection.portraitUrl = jsonCollection.Portrait_url;
                collection.products = new ArrayList<CollectionBase>();
                for (Iterator<JSONUserFollows._collections._products> productIterator = jsonCollection.products.iterator(); productIterator.hasNext(); ) {
                    JSONUserFollows._collections._products jsonProduct = productIterator.next();
                    CollectionBase item = new CollectionBase();
                    item.collectionId = jsonProduct.Collection_id;
                    item.productId = jsonProduct.Product_id;
                    item.imageId = jsonProduct.Image_id;
                    item.imageUrl = jsonProduct.Image_url;
                    collection.products.add(item);
                }

                collections.add(collection);
            }

        }
    }

    /**
     * Starts the album list at offset 0 and re-arms hasMoreAlbums, so a list that has ended can be
     * reloaded; without an account, or while an album load is running, it returns silently.
     */
    public final void loadAlbumFollows() {
        if (AccountManager.getInstance().getCurrentAccount() != null && !albumLoading) {
            albumLoading = true;
            hasMoreAlbums = true;
            ProtocolClient.getInstance()
                    .loadFollows(context, AccountManager.getInstance().getCurrentAccount().userId, userId, 0, FollowType.follow_album, new AlbumFollowListCallback(this));
        }
    }

    /**
     * Example: a count of 12 keeps paging on, 5 ends it, and -1 ends nothing but still clears
     * albumLoading so a retry can start.
     */
    public final void onAlbumPageLoaded(int count) {
        // A page shorter than 12 items is the last one
        if (count < 12 && count >= 0)
            hasMoreAlbums = false;
        albumLoading = false;
    }

    /**
     * Unlike the loaders, follow and unfollow take both ids from the caller and skip the signed-in
     * account check.
     */
    public final void follow(String followerId, String followeeId, FollowType type) {
        ProtocolClient.getInstance().follow(context, followerId, followeeId, type, new UserFollowCallback(this));
    }

    /**
     * Same gating as loadAlbumFollows, using userLoading and hasMoreUsers.
     */
    public final void loadUserFollows() {
        if (AccountManager.getInstance().getCurrentAccount() != null && !userLoading) {
            userLoading = true;
            hasMoreUsers = true;
            ProtocolClient.getInstance().
                    loadFollows(context, AccountManager.getInstance().getCurrentAccount().userId, userId, 0, FollowType.follow_user, new UserFollowListCallback(this));
        }
    }

    /**
     * Same rule as onAlbumPageLoaded: a count from 0 to 11 marks the last page of users.
     */
    public final void onUserPageLoaded(int count) {
        if (count < 12 && count >= 0)
            hasMoreUsers = false;
        userLoading = false;
    }

    public final void unfollow(String followerId, String followeeId, FollowType type) {
        ProtocolClient.getInstance().unfollow(context, followerId, followeeId, type, new UserUnfollowCallback(this));
    }

    /**
     * Same pattern for shops, with results reported through ShopFollowListCallback.
     */
    public final void loadShopFollows() {
        if (AccountManager.getInstance().getCurrentAccount() != null && !shopLoading) {
            shopLoading = true;
            hasMoreShops = true;
            ProtocolClient.getInstance().
                    loadFollows(context, AccountManager.getInstance().getCurrentAccount().userId, userId, 0, FollowType.follow_shop, new ShopFollowListCallback(this));
        }
    }

    /**
     * A count from 0 to 11 ends shop paging; the loading flag clears for any count.
     */
    public final void onShopPageLoaded(int count) {
        if (count < 12 && count >= 0)
            hasMoreShops = false;
        shopLoading = false;
    }

    /**
     * Needs a signed-in account, more pages and no load in flight; otherwise the call is dropped
     * without notice. The offset is passed straight to loadFollows.
     */
    public final void loadMoreAlbums(int offset) {
        if (AccountManager.getInstance().getCurrentAccount() != null && hasMoreAlbums && !albumLoading) {
            albumLoading = true;
            ProtocolClient.getInstance().
                    loadFollows(context, AccountManager.getInstance().getCurrentAccount().userId, userId, offset, FollowType.follow_album, new AlbumFollowMoreCallback(this));
        }
    }

    /**
     * Skipped without notice unless someone is signed in, more shops remain and no shop load is
     * running.
     */
    public final void loadMoreShops(int offset) {
        if (AccountManager.getInstance().getCurrentAccount() != null && hasMoreShops && !shopLoading) {
            shopLoading = true;
            ProtocolClient.getInstance().loadFollows(context, AccountManager.getInstance().getCurrentAccount().userId, userId, offset, FollowType.follow_shop, new ShopFollowMoreCallback(this));
        }
    }

    /**
     * Same gate for users; the offset goes to loadFollows unchanged, so the caller decides how it
     * advances.
     */
    public final void loadMoreUsers(int offset) {
        if (AccountManager.getInstance().getCurrentAccount() != null && hasMoreUsers && !userLoading) {
            userLoading = true;
            ProtocolClient.getInstance().
                    loadFollows(context, AccountManager.getInstance().getCurrentAccount().userId, userId, offset, FollowType.follow_user, new UserFollowMoreCallback(this));
        }
    }

    /**
     * All three lists start with more pages assumed and no load running, since the loading flags
     * default to false.
     */
    public UserFollowRequest(Context context, Handler handler, String userId) {
        super(context, handler);
        hasMoreUsers = true;
        hasMoreShops = true;
        hasMoreAlbums = true;
        this.userId = userId;
    }
}
