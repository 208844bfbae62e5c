/*
 * Keeps a user's feed and a hot user list, and sends the requests that fill them. Every request
 * raises requestSerial and passes the new value to its callback. The callback applies the response
 * only if the serial still matches, so the newest request wins. refresh always sends and loadFeed
 * sends whenever its id is not null. loadMoreFeed and loadMore send only after the matching commit
 * call. follow and unfollow leave the serial alone, so they neither cancel a load nor wait for
 * one.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;

import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.model.ProductList;
import com.baidu.wuse.model.UserItem;
import com.baidu.wuse.protocol.api.FollowType;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.baidu.wuse.protocol.data.JSONHotUser;
import com.baidu.wuse.protocol.data.JSONProductInfo;

import java.util.LinkedList;
import java.util.List;

public final class FeedLoader extends BaseRequest {
    /**
     * -1 until the first successful feed response sets it from the response's type.
     */
    public int feedType = -1;
    private ProductList feedCache = new ProductList();
    /**
     * Both gates start at -1 against a serial of 0, so loadMoreFeed waits for commitProducts and
     * loadMore waits for commitUsers. Any request, including loadFeed or refresh, raises the
     * serial and closes both gates until the matching commit.
     */
    private int lastProductsSerial = -1;
    private int lastUsersSerial = -1;
    int requestSerial = 0;
    /**
     * Initialised to the same list object as feedCache.products, so clearing or filling products
     * also changes feedCache's list.
     */
    public List<ProductBase> products = this.feedCache.products;
    public List<UserItem> users = new LinkedList();

    public FeedLoader(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * Appends to users without clearing it, so the caller decides whether the list is replaced.
     * Users are built in a local list first and added with one addAll.
     */
    static void addUsers(FeedLoader loader, List<JSONHotUser._users> jsonUsers) {
        List<UserItem> userList = new LinkedList<UserItem>();
        for (JSONHotUser._users jsonUser : jsonUsers) {
            UserItem item = new UserItem();
            item.portraitUrl = jsonUser.Portrait_url;
            item.userId = jsonUser.User_id;
            item.nickName = jsonUser.Nick_name;
            item.userType = Integer.parseInt(jsonUser.User_type);
            item.followed = jsonUser.Followed;
            item.followerCount = jsonUser.Follower_num;
            for (JSONProductInfo productInfo : jsonUser.products) {
                ProductBase product = new ProductBase();
                product.imageUrl = productInfo.Image_url;
                product.imageId = productInfo.Image_id;
                product.productId = productInfo.Product_id;
                item.products.add(product);
            }
            userList.add(item);
        }
        loader.users.addAll(userList);
    }

    public final void commitProducts() {
        // Call after reading products. For example, with requestSerial 3, lastProductsSerial
        // becomes 3 and the next loadMoreFeed may send, which raises requestSerial to 4.
        this.lastProductsSerial = this.requestSerial;
    }

    public final void commitUsers() {
        this.lastUsersSerial = this.requestSerial;
    }

    public final void follow(UserItem user) {
        // user.userType must be a valid FollowType ordinal, or the array lookup throws.
        ProtocolClient.getInstance().follow(context, ownerId, user.userId, FollowType.values()[user.userType], new NullResponseCallback(this));
    }

    public final void loadFeed(String ownerId) {
        // A null owner id is ignored. Otherwise it is kept for every later call.
        if (ownerId != null) {
            int serial = ++this.requestSerial;
            this.ownerId = ownerId;
            ProtocolClient.getInstance().getFeed(context, ownerId, new FeedCallback(this, serial));
        }
    }

    public final void loadMore(int page) {
        // Example: after refresh (serial 1) and commitUsers, loadMore(2) sends with serial 2. A
        // second loadMore before the next commitUsers sees 2 != 1 and is dropped. Page 0 is
        // refused, since refresh requests page 0.
        if ((this.requestSerial == this.lastUsersSerial) && (page != 0)) {
            int serial = ++this.requestSerial;
            ProtocolClient.getInstance().getHotUsers(context, ownerId, page, new HotUserMoreCallback(this, serial));
        }
    }

    public final void refresh() {
        // Not gated: a refresh supersedes any pending feed or hot user request.
        int serial = ++this.requestSerial;
        ProtocolClient.getInstance().getHotUsers(context, ownerId, 0, new HotUserCallback(this, serial));
    }

    public final void loadMoreFeed(String time) {
        // A null time is refused, as is any call while a sent page is still uncommitted.
        if ((this.requestSerial == this.lastProductsSerial) && (time != null)) {
            int serial = ++this.requestSerial;
            ProtocolClient.getInstance().getMoreFeed(context, ownerId, time, Boolean.valueOf(false), new FeedMoreCallback(this, serial));
        }
    }

    public final void unfollow(UserItem user) {
        // As in follow, user.userType indexes FollowType.values() and no serial is raised.
        ProtocolClient.getInstance().unfollow(context, ownerId, user.userId, FollowType.values()[user.userType], new DiscardResponseCallback(this));
    }
}
