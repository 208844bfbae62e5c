/*
 * Handles the first page of a product's collectors, which UserCollectorsLoader.search requests
 * with page 0. A response is applied only if its serial still equals the loader's requestSerial.
 * It then replaces the loader's users list with UserItem objects built from the JSON users and
 * their products, and posts a message to the loader's handler so the UI can read the list.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.model.UserItem;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONProductCollectors;
import com.baidu.wuse.protocol.data.JSONProductInfo;

import java.util.Iterator;
import java.util.LinkedList;

final class CollectorsCallback implements ResponseListener {
  final UserCollectorsLoader owner;
  /**
   * Value of requestSerial when this request was sent. Any later request sent by search or
   * loadMore raises requestSerial, so this response no longer matches.
   */
  final int serial;

  CollectorsCallback(UserCollectorsLoader owner, int serial) {
    this.owner = owner;
    this.serial = serial;
  }

  @Override
  public final void onResponse(ProtocolResponse response, Object responseData) {
    JSONProductCollectors jsonList = (JSONProductCollectors) responseData;
    // Responses to superseded requests are ignored.
    if (this.serial == this.owner.requestSerial) {
      // Clearing before the success check means a failed response also leaves users empty.
      this.owner.users.clear();
      if (response.isSuccess()) {
        if ((jsonList != null) && (jsonList.users != null) && (jsonList.users.size() > 0)) {
          this.owner.users.clear();
          if (jsonList.users != null) {
            // Users are built in a local list and added in one step at the end.
            LinkedList newUsers = new LinkedList();
            for (JSONProductCollectors._users jsonUser : jsonList.users) {
              UserItem item = new UserItem();
              item.portraitUrl = (jsonUser.Portrait_url);
              item.userId = (jsonUser.User_id);
              item.nickName = (jsonUser.Nick_name);
              // User_type must be a decimal integer string, or parseInt throws
              // NumberFormatException and neither the users nor the message reach the loader.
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
              synchronized (this.owner.users) {
                newUsers.add(item);
              }
            }
            if (newUsers.size() > 0) {
              this.owner.users.addAll(newUsers);
            }
          }
        }
        // Success posts a message with what 1 even when the response had no users, so the UI sees
        // an empty list.
        this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 1));
      } else {
        // Failure posts what 2 with the ProtocolResponse as the message's obj.
        this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 2, response));
      }
    }
  }
}
