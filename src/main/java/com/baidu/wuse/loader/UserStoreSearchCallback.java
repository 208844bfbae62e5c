/*
 * Applies the first page of a user or store search from SearchManager.search. It matches its id
 * against storeRequestId for Search_store and userRequestId otherwise, and returns silently when
 * stale. Success empties the matching list, refills it through SearchManager.addUsers, and posts 5
 * for stores or 9 for users; failure keeps the list and posts 6 or 10. Every message carries the
 * response.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.api.SearchType;
import com.baidu.wuse.protocol.data.JSONSearchUserorStore;

final class UserStoreSearchCallback
  implements ResponseListener
{
  UserStoreSearchCallback(SearchManager searchManager, SearchType searchType, int requestId)
  {
    manager = searchManager;
    type = searchType;
    this.requestId = requestId;
  }

  @Override
  public final void onResponse(ProtocolResponse response, Object responseData)
  {
    JSONSearchUserorStore result = (JSONSearchUserorStore)responseData;
    int what;
    if (type == SearchType.Search_store)
    {
      if (manager.storeRequestId != requestId)
        return;
      // The failure code is set here and replaced only when the reply succeeds.
      what = 6;
    }
    else
    {
      what = 10;
      if (manager.userRequestId != requestId)
      {
        return;
      }
    }
    if (response.isSuccess())
    {
      if (type == SearchType.Search_store)
      {
        manager.storeUsers.clear();
        what = 5;
      }
      else
      {
        manager.users.clear();
        what = 9;
      }
      if ((result != null) && (result.users != null) && (result.users.size() > 0))
      {
        if (type == SearchType.Search_store)
        {
          SearchManager.addUsers(manager.storeUsers, result.users, true);
        }
        else
        {
          SearchManager.addUsers(manager.users, result.users, true);
        }
      }
    }
    manager.handler.sendMessage(Message.obtain(manager.handler, what, response));
  }

  final int requestId;
  final SearchManager manager;
  final SearchType type;
}
