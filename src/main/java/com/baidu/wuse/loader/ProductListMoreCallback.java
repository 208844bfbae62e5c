/*
 * Applies a loadPage response to ProductListLoader when its serial still matches requestSerial. It
 * replaces products with the page's items as ProductBase objects holding image url, image id and
 * product id. It posts what 3 on success and what 4, with no response attached, on failure.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONProductInfo;
import com.baidu.wuse.protocol.data.JSONProductList;

import java.util.Iterator;

final class ProductListMoreCallback implements ResponseListener {
  final ProductListLoader owner;
  final int serial;

  ProductListMoreCallback(ProductListLoader owner, int serial) {
    this.owner = owner;
    this.serial = serial;
  }

  @Override
  public final void onResponse(ProtocolResponse response, Object responseData) {
    JSONProductList jsonList = (JSONProductList) responseData;
    if (this.serial == this.owner.requestSerial) {
      // Clearing rather than appending means products holds only the latest page. A failed page
      // leaves it empty.
      this.owner.products.clear();
      if (response.isSuccess()) {
        // An empty or missing product list still posts what 3, with products empty.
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
        // loadPage stays closed after this until commitRequest is called.
        this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 3));
      } else {
        this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 4));
      }
    }
  }
}
