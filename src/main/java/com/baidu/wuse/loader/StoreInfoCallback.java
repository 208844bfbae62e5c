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

/**
 * Turns a store-info reply into a StoreUserInfo and posts it under the code the request was made
 * with. First loads and later pages therefore arrive as different messages.
 */
final class StoreInfoCallback implements ResponseListener {

    final int requestCode;

    final StoreFollowRequest owner;

    @Override
    public final void onResponse(ProtocolResponse protocolresponse, Object obj) {
        JSONStoreProduct jsonstoreproduct = (JSONStoreProduct) obj;

        if (protocolresponse.isSuccess()) {
            // Created even when the payload is null, so a success with no data still posts an
            // empty StoreUserInfo rather than null.
            StoreUserInfo storeuserinfo = new StoreUserInfo();
            if (jsonstoreproduct != null) {
                storeuserinfo.userId = jsonstoreproduct.User_id;
                storeuserinfo.userType = jsonstoreproduct.User_type;
                storeuserinfo.nickName = jsonstoreproduct.Nick_name;
                storeuserinfo.description = jsonstoreproduct.Description;
                storeuserinfo.portraitPicId = jsonstoreproduct.Portrait_pic_id;
                storeuserinfo.followerCount = jsonstoreproduct.Follower_num;
                storeuserinfo.followingUserCount = jsonstoreproduct.Following_user_num;
                storeuserinfo.followingStoreCount = jsonstoreproduct.Following_store_num;
                storeuserinfo.followingCollectionCount = jsonstoreproduct.Following_collection_num;
                storeuserinfo.productCount = jsonstoreproduct.Product_num;
                storeuserinfo.collectionCount = jsonstoreproduct.Collection_num;
                storeuserinfo.portraitUrl = jsonstoreproduct.Portrait_url;
                storeuserinfo.followed = jsonstoreproduct.Followed;
                storeuserinfo.userUrl = jsonstoreproduct.User_url;
                // Products are appended in reply order. The list is created only if StoreUserInfo
                // does not already supply one.
                if (storeuserinfo.products == null)
                    storeuserinfo.products = new ArrayList<ProductImage>();
                for (Iterator<JSONProductInfo> iterator = jsonstoreproduct.products.iterator(); iterator.hasNext(); ) {
                    JSONProductInfo jsonproductinfo = iterator.next();
                    ProductImage productimage = new ProductImage();
                    productimage.bindFrom(jsonproductinfo);
                    storeuserinfo.products.add(productimage);
                }
            }
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, requestCode, storeuserinfo));
        } else {
            // Failures attach the ProtocolResponse itself, under one code shared by first loads
            // and page loads.
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 17002, protocolresponse));
        }
    }

    StoreInfoCallback(StoreFollowRequest storefollowrequest, int i) {
        owner = storefollowrequest;
        requestCode = i;
    }
}
