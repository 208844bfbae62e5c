/*
 * Applies one page of related products to a ProductDetailLoader while its serial still matches
 * requestSerial. Each item becomes a ProductBase with imageUrl, imageId and productId. categoryId
 * and title are not set here, whereas RandomProductLoader.addProducts does set categoryId.
 * Messages go straight to owner.handler.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONProductInfo;
import com.baidu.wuse.protocol.data.JSONProductList;

import java.util.Iterator;

/**
 * Handles a page of related products. It posts 3 on success and 4, without the response, on
 * failure.
 */
final class RelatedProductsCallback implements ResponseListener {
  final ProductDetailLoader owner;
  /**
   * The requestSerial value that loadPage assigned. A later loadDetail or loadPage raises the
   * serial, and this reply is then dropped.
   */
  final int serial;

  RelatedProductsCallback(ProductDetailLoader owner, int serial) {
    this.owner = owner;
    this.serial = serial;
  }

  @Override
  public final void onResponse(ProtocolResponse response, Object responseData) {
    JSONProductList jsonList = (JSONProductList) responseData;
    if (this.serial == this.owner.requestSerial) {
      // products holds only this page, not earlier ones, and it is cleared even when the request
      // failed.
      this.owner.products.clear();
      if (response.isSuccess()) {
        if ((jsonList != null) && (jsonList.products != null) && (jsonList.products.size() > 0)) {
          this.owner.products.clear();
          if ((jsonList.products != null) && (jsonList.products.size() > 0)) {
            Iterator productIterator = jsonList.products.iterator();
            while (productIterator.hasNext()) {
              JSONProductInfo productInfo = (JSONProductInfo) productIterator.next();
              ProductBase product = new ProductBase();
              product.imageUrl = (productInfo.Image_url);
              product.imageId = (productInfo.Image_id);
              product.productId = (productInfo.Product_id);
              // Each add holds the monitor of products, so code that reads products under the same
              // lock waits for each add to finish.
              synchronized (this.owner.products) {
                this.owner.products.add(product);
              }
            }
          }
          // This is posted only when the page has products. A successful empty page clears the
          // list and posts nothing.
          this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 3));
        }
      } else {
        this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 4));
      }
    }
  }
}
