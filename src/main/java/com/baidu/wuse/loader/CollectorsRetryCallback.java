/*
 * Handles the later collector pages that UserCollectorsLoader.loadMore requests. A response is
 * applied only while its serial equals the loader's requestSerial. It then replaces the loader's
 * users, rather than appending to them, with UserItem objects built from the JSON users and their
 * products. The steps match the first-page handler, but it posts what 3 on success and what 4 on
 * failure, with no response attached.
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

final class CollectorsRetryCallback implements ResponseListener {
  final UserCollectorsLoader owner;
  final int serial;

  CollectorsRetryCallback(UserCollectorsLoader owner, int serial) {
    this.owner = owner;
    this.serial = serial;
  }

  @Override
  public final void onResponse(ProtocolResponse response, Object responseData) {
    JSONProductCollectors jsonList = (JSONProductCollectors) responseData;
    // A matching serial means no search or loadMore has been sent since. Otherwise the response is
    // dropped and users is left untouched.
    if (this.serial == this.owner.requestSerial) {
      // Cleared before the success check, so after a failed page users is empty and holds none of
      // the earlier page.
      this.owner.users.clear();
      if (response.isSuccess()) {
        if ((jsonList != null) && (jsonList.users != null) && (jsonList.users.size() > 0)) {
          this.owner.users.clear();
          if (jsonList.users != null) {
            LinkedList newUsers = new LinkedList();
            for (JSONProductCollectors._users jsonUser : jsonList.users) {
              UserItem item = new UserItem();
              item.portraitUrl = (jsonUser.Portrait_url);
              item.userId = (jsonUser.User_id);
              item.nickName = (jsonUser.Nick_name);
              // A non-numeric User_type makes parseInt throw, so no users of this page are added
              // and no message is posted.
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

        // loadMore stays gated until commitRequest copies the current requestSerial into
        // lastCompletedSerial.
        this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 3));
      } else {
        this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 4));
      }
    }
  }
}
