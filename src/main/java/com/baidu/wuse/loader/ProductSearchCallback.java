/*
 * Applies the first page of a product search from SearchManager.search, dropped unless its id
 * still equals manager.productRequestId. Any current reply clears the list, which is refilled by
 * SearchManager.addProducts when products are present. Message 1 is posted on success even when
 * the page is empty, and failure posts 2 carrying the response.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONSearchProduct;

final class ProductSearchCallback
  implements ResponseListener
{
  ProductSearchCallback(SearchManager searchManager, int requestId)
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
        }
        manager.handler.sendMessage(Message.obtain(manager.handler, 1));
      }
      else
      {
        manager.handler.sendMessage(Message.obtain(manager.handler, 2, response));
      }
    }
  }

  final SearchManager manager;
  final int requestId;
}
