/*
 * Applies the first page of a tag search from TagSearchManager.searchTag, ignored unless its id
 * still equals manager.requestId, a counter that load-more requests also raise. A successful reply
 * with a type records it in manager.tagType and refills either products or users, creating the
 * list on first use, so only the list matching the type is replaced. Success posts 1 even without
 * a type, and failure posts 2 with the response.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONSearchTag;

import java.util.LinkedList;

final class TagSearchCallback
  implements ResponseListener
{
  TagSearchCallback(TagSearchManager tagSearchManager, int requestId)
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
      if (response.isSuccess())
      {
        if ((result != null) && (result.type != null))
        {
          manager.tagType = result.type;
          // 类型 "0" 为商品结果，其余为用户结果
          if (manager.tagType.equals("0"))
          {
            // products and users start out null in TagSearchManager, so the first result of each
            // kind creates its list here.
            if (manager.products == null)
              manager.products = new LinkedList<>();
            manager.products.clear();
            if ((result != null) && (result.products != null) && (result.products.size() > 0))
            {
              TagSearchManager.addProducts(manager, result.products);
            }
          }
          else
          {
            if (manager.users == null)
              manager.users = new LinkedList<>();
            manager.users.clear();
            if ((result != null) && (result.users != null) && (result.users.size() > 0))
            {
              TagSearchManager.addUsers(manager, result.users);
            }
          }
        }
        manager.handler.sendMessage(Message.obtain(manager.handler, 1));
      }
      else
      {
        manager.handler.sendMessage(Message.obtain(manager.handler, 2, response));
      }
    }
  }

  final TagSearchManager manager;
  final int requestId;
}
