/*
 * Builds a PersonInfo from a user-info reply for a BaseCollectionPresenter. Twelve scalar fields
 * are copied as received. Each collection becomes an AlbumItem whose products become
 * CollectionBase previews, in reply order. level, backgroundUrl and each album's coverUrl are not
 * set here.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.AlbumItem;
import com.baidu.wuse.model.CollectionBase;
import com.baidu.wuse.model.PersonInfo;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONUserInfo;

import java.util.ArrayList;

/**
 * Converts a user-info response into a PersonInfo and posts it to the owner's handler: 19002 with
 * the PersonInfo on success, 19005 with the response on failure.
 */
final class UserInfoCallback implements ResponseListener {
  final BaseCollectionPresenter owner;

  UserInfoCallback(BaseCollectionPresenter owner) {
    this.owner = owner;
  }

  @Override
  public final void onResponse(ProtocolResponse response, Object responseData) {
    // The cast runs first, so a body that is not a JSONUserInfo throws before the success check.
    JSONUserInfo jsonInfo = (JSONUserInfo) responseData;
    // On success a PersonInfo is posted even when the body is null. It then carries only the
    // defaults of a new PersonInfo.
    if (response.isSuccess()) {
      PersonInfo info = new PersonInfo();
      if (jsonInfo != null) {
        info.userId = jsonInfo.User_id;
        info.userType = jsonInfo.User_type;
        info.nickName = jsonInfo.Nick_name;
        info.description = jsonInfo.Description;
        info.collectionNum = jsonInfo.Collection_num;
        info.productNum = jsonInfo.Product_num;
        info.followerNum = jsonInfo.Follower_num;
        info.followingUserNum = jsonInfo.Following_user_num;
        info.followingStoreNum = jsonInfo.Following_store_num;
        info.followingCollectionNum = jsonInfo.Following_collection_num;
        info.portraitUrl = jsonInfo.Portrait_url;
        info.followed = jsonInfo.Followed;
        // This guard lets the adds below work whether or not PersonInfo creates its own list.
        if (info.collections == null) {
          info.collections = new ArrayList<>();
        }
        // collections and each products list are iterated without a null check, so a non-null body
        // must carry both.
        for (JSONUserInfo.UserInfo_Collections jsonCollection : jsonInfo.collections) {
          // Example: a reply with two collections of three products each yields info.collections
          // of size 2, and each album's products has size 3.
          AlbumItem collection = new AlbumItem();
          collection.collectionId = jsonCollection.Collection_id;
          collection.description = jsonCollection.Description;
          collection.title = jsonCollection.Title;
          collection.productNum = jsonCollection.Product_num;
          collection.followed = jsonCollection.Followed;
          // Each album gets a new list, so no two albums share their products.
          collection.products = new ArrayList<>();
          for (JSONUserInfo.UserInfo_Collections.UserInfo_Collections_products jsonProduct : jsonCollection.products) {
            // collectionId here is taken from the product entry, not from the enclosing
            // collection.
            CollectionBase item = new CollectionBase();
            item.collectionId = jsonProduct.Collection_id;
            item.productId = jsonProduct.Product_id;
            item.imageId = jsonProduct.Image_id;
            item.imageUrl = jsonProduct.Image_url;
            collection.products.add(item);
          }
          info.collections.add(collection);
        }
      }
      // Without a handler the result is dropped, and no message is queued later.
      if (this.owner.hasHandler()) {
        this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 19002, info));
      }
    } else if (this.owner.hasHandler()) {
      // The failure message carries the ProtocolResponse itself as obj.
      this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 19005, response));
    }
  }
}
