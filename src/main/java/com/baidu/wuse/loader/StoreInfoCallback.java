/*
 * Converts the store reply into a StoreUserInfo and posts it under the request code that
 * StoreFollowRequest chose, so first-page and later-page loads arrive as different messages.
 * Failures post one fixed code with the ProtocolResponse, whatever the request code. It does not
 * touch the owner's paging flags; the receiver must call onPageResult.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.ProductImage;
import com.baidu.wuse.model.StoreUserInfo;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONProductInfo;
import com.baidu.wuse.protocol.data.JSONStoreProduct;

import java.util.ArrayList;
import java.util.Iterator;

final class StoreInfoCallback implements ResponseListener {

    /**
     * Used as Message.what on success; StoreFollowRequest passes 17001 for the first page and
     * 17007 for later pages.
     */
    final int requestCode;

    final StoreFollowRequest owner;

    @Override
    public final void onResponse(ProtocolResponse response, Object responseData) {
        JSONStoreProduct jsonStore = (JSONStoreProduct) responseData;

        if (response.isSuccess()) {
            StoreUserInfo store = new StoreUserInfo();
            // A success with null data still posts a StoreUserInfo, holding only the values of a
            // newly built object.
            if (jsonStore != null) {
                store.userId = jsonStore.User_id;
                store.userType = jsonStore.User_type;
                store.nickName = jsonStore.Nick_name;
                store.description = jsonStore.Description;
                store.portraitPicId = jsonStore.Portrait_pic_id;
                store.followerCount = jsonStore.Follower_num;
                store.followingUserCount = jsonStore.Following_user_num;
                store.followingStoreCount = jsonStore.Following_store_num;
                store.followingCollectionCount = jsonStore.Following_collection_num;
                store.productCount = jsonStore.Product_num;
                store.collectionCount = jsonStore.Collection_num;
                store.portraitUrl = jsonStore.Portrait_url;
                store.followed = jsonStore.Followed;
                store.userUrl = jsonStore.User_url;
                // The list is created only if the new object has none; each product is then
                // converted through ProductImage.bindFrom and added in reply order.
                if (store.products == null)
                    store.products = new ArrayList<ProductImage>();
                // jsonStore.products must be non-null here, because iterator() is called on it
                // directly.
                for (Iterator<JSONProductInfo> iterator = jsonStore.products.iterator(); iterator.hasNext(); ) {
                    JSONProductInfo jsonProduct = iterator.next();
                    ProductImage image = new ProductImage();
                    image.bindFrom(jsonProduct);
                    store.products.add(image);
                }
            }
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, requestCode, store));
        } else {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 17002, response));
        }
    }

    StoreInfoCallback(StoreFollowRequest request, int requestCode) {
        owner = request;
        this.requestCode = requestCode;
    }
}
