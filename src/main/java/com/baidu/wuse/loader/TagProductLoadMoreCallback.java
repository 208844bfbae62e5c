/*
 * Applies a further page of tag-search products requested by TagSearchManager.loadMoreProducts,
 * only while its id still equals manager.requestId. For a current reply it clears manager.products
 * and refills them through TagSearchManager.addProducts when the page has products. It posts 3 on
 * any success and 4 on failure.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONSearchTag;

final class TagProductLoadMoreCallback
  implements ResponseListener
{
  TagProductLoadMoreCallback(TagSearchManager tagSearchManager, int requestId)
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
      manager.products.clear();
      if (response.isSuccess())
      {
        if ((result != null) && (result.products != null) && (result.products.size() > 0))
        {
          TagSearchManager.addProducts(manager, result.products);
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
