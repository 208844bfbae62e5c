/*
 * Applies a further page of user or store results from SearchManager.loadMore. It checks the id
 * against storeRequestId for Search_store and against userRequestId for any other type, and a
 * stale reply returns without posting. For a current success it clears the matching list,
 * storeUsers or users, fills it through SearchManager.addUsers, and posts 7 for stores or 11 for
 * users. Failure leaves the list untouched and posts the preset 8 or 12.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.api.SearchType;
import com.baidu.wuse.protocol.data.JSONSearchUserorStore;

final class UserStoreLoadMoreCallback
  implements ResponseListener
{
  UserStoreLoadMoreCallback(SearchManager searchManager, SearchType searchType, int requestId)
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
      what = 8;
    }
    else
    {
      what = 12;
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
        what = 7;
      }
      else
      {
        manager.users.clear();
        what = 11;
      }
      if ((result != null) && (result.users != null) && (result.users.size() > 0))
      {
        if (type == SearchType.Search_store)
        {
          // clear is false here because the list was already emptied above, so the page replaces
          // the previous contents.
          SearchManager.addUsers(manager.storeUsers, result.users, false);
        }
        else
        {
          SearchManager.addUsers(manager.users, result.users, false);
        }
      }
    }
    manager.handler.sendMessage(Message.obtain(manager.handler, what));
  }

  final int requestId;
  final SearchManager manager;
  final SearchType type;
}
