/*
 * Applies a further page of product results requested by SearchManager.loadMore, ignoring the
 * reply unless its id still equals manager.productRequestId. For a current reply it clears
 * manager.products. On a non-empty success it refills them through SearchManager.addProducts and
 * posts 3. Failure posts 4 with no payload, and a success with no products posts nothing.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONSearchProduct;

final class ProductLoadMoreCallback
  implements ResponseListener
{
  ProductLoadMoreCallback(SearchManager searchManager, int requestId)
  {
    manager = searchManager;
    this.requestId = requestId;
  }

  @Override
  public final void onResponse(ProtocolResponse response, Object responseData)
  {
    JSONSearchProduct result = (JSONSearchProduct)responseData;
    if (requestId == manager.productRequestId)
    {
      manager.products.clear();
      if (response.isSuccess())
      {
        if ((result != null) && (result.products != null) && (result.products.size() > 0))
        {
          SearchManager.addProducts(manager, result.products);
          manager.handler.sendMessage(Message.obtain(manager.handler, 3));
        }
      }
      else
      {
        manager.handler.sendMessage(Message.obtain(manager.handler, 4));
      }
    }
  }

  final SearchManager manager;
  final int requestId;
}
