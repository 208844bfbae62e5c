package com.baidu.wuse.loader;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;

/**
 * The follow result is ignored. Nothing is posted and no loader state changes.
 */
final class FollowCallback2 implements ResponseListener {
  final UserCollectorsLoader owner;

  FollowCallback2(UserCollectorsLoader owner) {
    this.owner = owner;
  }

  @Override
  public final void onResponse(ProtocolResponse response, Object responseData) {
  }
}
