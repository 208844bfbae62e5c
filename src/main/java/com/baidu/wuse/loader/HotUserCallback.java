/*
 * Applies a FeedLoader.refresh response when its serial still matches requestSerial. It empties
 * users and refills it through FeedLoader.addUsers on success. It then posts what 5, or what 6
 * without the response on failure.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONHotUser;

final class HotUserCallback implements ResponseListener {
  final FeedLoader owner;
  final int serial;

  HotUserCallback(FeedLoader owner, int serial) {
    this.owner = owner;
    this.serial = serial;
  }

  @Override
  public final void onResponse(ProtocolResponse response, Object responseData) {
    JSONHotUser jsonList = (JSONHotUser) responseData;
    if (this.serial == this.owner.requestSerial) {
      // Clearing here, before addUsers appends, is what makes a refresh replace the list rather
      // than extend it. A failure also leaves the list empty.
      this.owner.users.clear();
      if (response.isSuccess()) {
        if ((jsonList != null) && (jsonList.users != null) && (jsonList.users.size() > 0)) {
          FeedLoader.addUsers(this.owner, jsonList.users);
        }

        this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 5));
      } else {
        this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 6));
      }
    }
  }
}
