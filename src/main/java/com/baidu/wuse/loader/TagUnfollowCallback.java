/*
 * Listener handed to TagSearchManager.unfollowUser; onResponse ignores the reply, so unfollowing
 * from a tag search posts nothing to the handler.
 */
package com.baidu.wuse.loader;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;

final class TagUnfollowCallback
  implements ResponseListener
{
  TagUnfollowCallback(TagSearchManager tagSearchManager)
  {
    manager = tagSearchManager;
  }

  @Override
  public final void onResponse(ProtocolResponse response, Object responseData)
  {
  }

  final TagSearchManager manager;
}
