/*
 * Declares the calls behind the person, collection and follow pages. Each method takes a Context
 * and its own arguments and returns nothing. Its outcome reaches the caller only through the
 * ResponseListener it is given, as a ProtocolResponse plus typed JSON data. Callers check
 * errorCode or isSuccess before using the data. Every call carries its own listener, so calls
 * share no state at this level.
 */
package com.baidu.wuse.protocol.api;

import android.content.Context;

import com.baidu.wuse.protocol.data.JSONAddFlow;
import com.baidu.wuse.protocol.data.JSONBrowseProductList;
import com.baidu.wuse.protocol.data.JSONCollectProduct;
import com.baidu.wuse.protocol.data.JSONCollectionDetail;
import com.baidu.wuse.protocol.data.JSONDeleteProduct;
import com.baidu.wuse.protocol.data.JSONFans;
import com.baidu.wuse.protocol.data.JSONFeedback;
import com.baidu.wuse.protocol.data.JSONMyCollection;
import com.baidu.wuse.protocol.data.JSONProductList;
import com.baidu.wuse.protocol.data.JSONUpdateUserInfo;
import com.baidu.wuse.protocol.data.JSONUserInfo;

/**
 * The calls of the person, collection and follow pages. ProtocolClient implements it.
 */
public interface ProtocolService {

    /**
     * Like fetchCollectionDetail, fetchFans and fetchUserProducts, this takes an int start;
     * fetchUserInfo and the write calls do not.
     */
    void fetchCollections(Context context, String ownerId, String userId, int start,
            ResponseListener<JSONMyCollection> listener);

    /** Collects a product into a collection (wuse/collection/product). */
    void collectProduct(Context context, String userId, String collectionId, String productId,
            ResponseListener<JSONCollectProduct> listener);

    void fetchBrowseProducts(Context context, String categoryId, int start,
            ResponseListener<JSONBrowseProductList> listener);

    void fetchCollectionDetail(Context context, String ownerId, String collectionId, int start,
            ResponseListener<JSONCollectionDetail> listener);

    void fetchFans(Context context, String ownerId, String userId, int start,
            ResponseListener<JSONFans> listener);

    void fetchUserInfo(Context context, String ownerId, String userId,
            ResponseListener<JSONUserInfo> listener);

    void fetchUserProducts(Context context, String userId, int start,
            ResponseListener<JSONProductList> listener);

    /**
     * follow and unfollow take the same arguments and report through the same JSONAddFlow type, so
     * one listener can serve both.
     */
    void follow(Context context, String followerId, String followeeId, FollowType type,
            ResponseListener<JSONAddFlow> listener);

    void unfollow(Context context, String followerId, String followeeId, FollowType type,
            ResponseListener<JSONAddFlow> listener);

    /** Removes a product from a collection (wuse/deleteproduct). */
    void deleteProduct(Context context, String collectionId, String productId,
            ResponseListener<JSONDeleteProduct> listener);

    /** Sends feedback (wuse/feedback). */
    void sendFeedback(Context context, String userId, String dev, String content,
            String appname, String appversion, String contact,
            ResponseListener<JSONFeedback> listener);

    /**
     * image is passed as a byte array together with nickname, so both reach the implementation in
     * one call.
     */
    void updateUser(Context context, String userId, String nickname, byte[] image,
            ResponseListener<JSONUpdateUserInfo> listener);
}
