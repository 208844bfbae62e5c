/*
 * Turns a product-list reply into ProductImage items through BaseCollectionPresenter.addProducts.
 * It posts them under the caller's code what, or posts the response under what + 1. Example: a
 * what of 50 gives 50 on success and 51 on failure, so callers must leave the next code free.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.ProductImage;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONProductList;

import java.util.ArrayList;

/**
 * The caller picks the success code, so one class serves several list requests with different
 * codes.
 */
final class UserProductsCallback implements ResponseListener {
  final BaseCollectionPresenter owner;
  final int what;

  UserProductsCallback(BaseCollectionPresenter owner, int what) {
    this.owner = owner;
    this.what = what;
  }

  @Override
  public final void onResponse(ProtocolResponse response, Object responseData) {
    // The cast runs before the success check, and addProducts receives the body even when it is
    // null.
    JSONProductList jsonList = (JSONProductList) responseData;
    if (response.isSuccess()) {
      // Each response gets a fresh list, so messages already queued keep their own contents.
      ArrayList<ProductImage> productImages = new ArrayList<>();
      BaseCollectionPresenter.addProducts(productImages, jsonList);
      if (this.owner.hasHandler()) {
        this.owner.handler.sendMessage(Message.obtain(this.owner.handler, this.what, productImages));
      }
    } else if (this.owner.hasHandler()) {
      // Failures are reported with the message code following the success code.
      this.owner.handler.sendMessage(Message.obtain(this.owner.handler, this.what + 1, response));
    }
  }
}
