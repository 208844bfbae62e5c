/*
 * Applies the page 0 response that ProductListLoader.search requests, when its serial still
 * matches requestSerial. It replaces products with the returned items as ProductBase objects. It
 * then posts what 1 on success, or what 2 carrying the ProtocolResponse on failure.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONProductInfo;
import com.baidu.wuse.protocol.data.JSONProductList;

import java.util.Iterator;

final class ProductListRefreshCallback implements ResponseListener {
  final ProductListLoader owner;
  /**
   * Serial taken when search sent the request. Any later search or loadPage raises requestSerial
   * and makes this response stale.
   */
  final int serial;

  ProductListRefreshCallback(ProductListLoader owner, int serial) {
    this.owner = owner;
    this.serial = serial;
  }

  @Override
  public final void onResponse(ProtocolResponse response, Object responseData) {
    JSONProductList jsonList = (JSONProductList) responseData;
    if (this.serial == this.owner.requestSerial) {
      // Cleared before the success check, so a failed search leaves products empty rather than
      // showing the previous results.
      this.owner.products.clear();
      if (response.isSuccess()) {
        if ((jsonList != null) && (jsonList.products != null) && (jsonList.products.size() > 0)) {
          if ((jsonList != null) && (jsonList.products != null) && (jsonList.products.size() > 0)) {
            Iterator productIterator = jsonList.products.iterator();
            while (productIterator.hasNext()) {
              JSONProductInfo productInfo = (JSONProductInfo) productIterator.next();
              ProductBase product = new ProductBase();
              product.imageUrl = (productInfo.Image_url);
              product.imageId = (productInfo.Image_id);
              product.productId = (productInfo.Product_id);
              synchronized (this.owner.products) {
                this.owner.products.add(product);
              }
            }
          }
        }
        // Posted even when the search found nothing, so the handler can show the empty list.
        this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 1));
      } else {
        this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 2, response));
      }
    }
  }
}
