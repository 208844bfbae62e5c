/*
 * Receives the reply of an unfollow made on behalf of a UserCollectorsLoader. The empty onResponse
 * also drops failures, so a failed unfollow gives the caller no sign.
 */
package com.baidu.wuse.loader;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;

/**
 * The unfollow result is ignored. Nothing is posted and no loader state changes.
 */
final class CollectorUnfollowCallback implements ResponseListener {
  final UserCollectorsLoader owner;

  CollectorUnfollowCallback(UserCollectorsLoader owner) {
    this.owner = owner;
  }

  @Override
  public final void onResponse(ProtocolResponse response, Object responseData) {
  }
}
