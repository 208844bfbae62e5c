/*
 * Applies the response to FeedLoader.loadFeed. When its serial still matches the loader's
 * requestSerial and the request succeeded, it reads the feed type into feedType and rebuilds one
 * of two lists. For type 0 it rebuilds products as FeedProduct entries. For any other type it
 * rebuilds users as UserItem entries with their products, and the other list is left as it was.
 * Success posts what 1, and failure posts what 2 with the response attached.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.FeedProduct;
import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.model.UserItem;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONFeed;
import com.baidu.wuse.protocol.data.JSONHotUser;
import com.baidu.wuse.protocol.data.JSONProductInfo;

import java.util.Iterator;
import java.util.LinkedList;

final class FeedCallback implements ResponseListener {
    final FeedLoader owner;
    /**
     * Serial taken from the loader when loadFeed sent this request. Any later request the loader
     * sends raises requestSerial and makes this response stale.
     */
    final int serial;

    FeedCallback(FeedLoader owner, int serial) {
        this.owner = owner;
        this.serial = serial;
    }

    @Override
    public final void onResponse(ProtocolResponse response, Object responseData) {
        JSONFeed jsonFeed = (JSONFeed) responseData;
        if (this.serial == this.owner.requestSerial) {
            // Unlike the product list and collector handlers, a failed feed response clears
            // neither list.
            if (response.isSuccess()) {
                // A successful response with null data changes nothing and posts no message.
                if (jsonFeed != null) {
                    // Feed type 0 carries products, any other type carries users.
                    this.owner.feedType = Integer.parseInt(jsonFeed.type);
                    // feedType is stored before the branch, so it is already set when what 1
                    // arrives. A non-numeric type throws in parseInt and leaves feedType
                    // unchanged.
                    if (this.owner.feedType == 0) {
                        // Only products is cleared here. users keeps whatever the previous feed or
                        // hot user request left in it.
                        this.owner.products.clear();
                        if ((jsonFeed != null) && (jsonFeed.products != null) && (jsonFeed.products.size() > 0)) {
                            if ((jsonFeed.products != null) && (jsonFeed.products.size() > 0)) {
                                Iterator productIterator = jsonFeed.products.iterator();
                                while (productIterator.hasNext()) {
                                    JSONFeed._products jsonProduct = (JSONFeed._products) productIterator.next();
                                    FeedProduct product = new FeedProduct();
                                    product.imageUrl = (jsonProduct.Image_url);
                                    product.portraitUrl = (jsonProduct.Portrait_url);
                                    product.userId = (jsonProduct.User_id);
                                    product.productId = (jsonProduct.Product_id);
                                    product.userType = (jsonProduct.User_type);
                                    product.time = (jsonProduct.time);
                                    // Each product is added under a lock on the products list
                                    // itself, which is also feedCache's list.
                                    synchronized (this.owner.products) {
                                        this.owner.products.add(product);
                                    }
                                }
                            }
                        }
                    } else {
                        // Only users is cleared here, so products keeps the previous product feed.
                        this.owner.users.clear();
                        if ((jsonFeed != null) && (jsonFeed.users != null) && (jsonFeed.users.size() > 0)) {
                            if (jsonFeed.users != null) {
                                LinkedList newUserList = new LinkedList();
                                for (JSONHotUser._users jsonUser : jsonFeed.users) {
                                    UserItem item = new UserItem();
                                    item.portraitUrl = (jsonUser.Portrait_url);
                                    item.userId = (jsonUser.User_id);
                                    item.nickName = (jsonUser.Nick_name);
                                    // User_type must be a decimal integer string, or parseInt
                                    // throws and none of the users built so far are added.
                                    item.userType = (Integer.parseInt(jsonUser.User_type));
                                    item.followed = (jsonUser.Followed);
                                    item.followerCount = (jsonUser.Follower_num);
                                    Iterator productIterator = jsonUser.products.iterator();
                                    while (productIterator.hasNext()) {
                                        JSONProductInfo productInfo = (JSONProductInfo) productIterator.next();
                                        ProductBase product = new ProductBase();
                                        product.imageUrl = (productInfo.Image_url);
                                        product.imageId = (productInfo.Image_id);
                                        product.productId = (productInfo.Product_id);
                                        item.products.add(product);
                                    }
                                    newUserList.add(item);
                                }
                                if (newUserList.size() > 0) {
                                    // All users are added with one addAll after the loop, so users
                                    // never holds only part of this response.
                                    this.owner.users.addAll(newUserList);
                                }
                            }
                        }
                    }
                    // Posted for both branches, even when the chosen list came back empty.
                    this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 1));
                }
            } else {
                // The ProtocolResponse travels as the message's obj.
                this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 2, response));
            }
        }
    }
}
