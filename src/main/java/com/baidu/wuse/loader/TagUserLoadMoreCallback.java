/*
 * Applies a further page of tag-search users requested by TagSearchManager.loadMoreUsers, only
 * while its id still equals manager.requestId. A current reply clears manager.users, so the list
 * then holds just this page. It refills the list through TagSearchManager.addUsers when users are
 * present, and posts 3 on success or 4 on failure.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONSearchTag;

final class TagUserLoadMoreCallback
  implements ResponseListener
{
  TagUserLoadMoreCallback(TagSearchManager tagSearchManager, int requestId)
  {
    manager = tagSearchManager;
    this.requestId = requestId;
  }

  @Override
  public final void onResponse(ProtocolResponse response, Object responseData)
  {
    JSONSearchTag result = (JSONSearchTag)responseData;
    if (requestId == manager.requestId)
    {
      manager.users.clear();
      if (response.isSuccess())
      {
        if ((result != null) && (result.users != null) && (result.users.size() > 0))
        {
          TagSearchManager.addUsers(manager, result.users);
        }
        manager.handler.sendMessage(Message.obtain(manager.handler, 3));
      }
      else
      {
        manager.handler.sendMessage(Message.obtain(manager.handler, 4));
      }
    }
  }

  final TagSearchManager manager;
  final int requestId;
}
