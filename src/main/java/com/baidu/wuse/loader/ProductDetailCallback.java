/*
 * Applies a product detail response to the loader's detail object when its serial still matches
 * requestSerial. On success it copies the product, poster, collection and store sections, each
 * only if present, into the existing info objects. It also rebuilds the guessed product list from
 * the guess entries and then posts what 1. A failure posts what 2 with the response and changes
 * nothing else besides the guessed products.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.CollectionInfo;
import com.baidu.wuse.model.PosterInfo;
import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.model.ProductDetailInfo;
import com.baidu.wuse.model.StoreInfo;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONProductDetail;
import com.baidu.wuse.protocol.data.JSONProductInfo;

import java.util.Iterator;

final class ProductDetailCallback implements ResponseListener {
  final ProductDetailLoader owner;
  /**
   * requestSerial value when the request was sent. A newer request makes this response stale, and
   * it is then ignored.
   */
  final int serial;

  ProductDetailCallback(ProductDetailLoader owner, int serial) {
    this.owner = owner;
    this.serial = serial;
  }

  @Override
  public final void onResponse(ProtocolResponse response, Object responseData) {
    JSONProductDetail jsonDetail = (JSONProductDetail) responseData;
    if (this.serial == this.owner.requestSerial) {
      // Only the guessed products are reset. detailInfo, poster, collection and store are written in
      // place, so a section missing from the response keeps the values of the previous product.
      this.owner.detail.products.clear();
      if (response.isSuccess()) {
        // A success with null data skips all copying but still posts what 1, with the guessed
        // products already cleared.
        if (jsonDetail != null) {
          ProductDetailLoader loader = this.owner;
          JSONProductDetail._product jsonProduct = jsonDetail.product;
          if (jsonProduct != null) {
            // detailInfo is the loader's own object, reached through a local reference, so anyone
            // holding it sees the new fields.
            ProductDetailInfo detailInfo = loader.detail.detailInfo;
            detailInfo.productId = (jsonProduct.Product_id);
            detailInfo.imageUrl = (jsonProduct.Image_url);
            detailInfo.price = (jsonProduct.Price);
            detailInfo.title = (jsonProduct.Title);
            detailInfo.saverNum = (jsonProduct.Saver_num);
            detailInfo.brand = (jsonProduct.Brand);
            detailInfo.fromUrl = (jsonProduct.From_url);
            detailInfo.misStatus = (jsonProduct.Mis_status);
          }
          loader = this.owner;
          JSONProductDetail._poster poster = jsonDetail.poster;
          if (poster != null) {
            PosterInfo posterInfo = loader.detail.poster;
            posterInfo.nickName = (poster.Nick_name);
            posterInfo.portraitPicId = (poster.Portrait_pic_id);
            posterInfo.portraitUrl = (poster.Portrait_url);
            posterInfo.title = (poster.Title);
            posterInfo.userId = (poster.User_id);
            posterInfo.comment = (poster.Comment);
          }
          loader = this.owner;
          JSONProductDetail._collection collection = jsonDetail.collection;
          if (collection != null) {
            CollectionInfo collectionInfo = loader.detail.collection;
            collectionInfo.collectionId = (collection.Collection_id);
            collectionInfo.description = (collection.Description);
            collectionInfo.title = (collection.Title);
          }
          loader = this.owner;
          JSONProductDetail._store store = jsonDetail.store;
          if (store != null) {
            StoreInfo storeInfo = loader.detail.store;
            storeInfo.nickName = (store.Nick_name);
            storeInfo.portraitPicId = (store.Portrait_pic_id);
            storeInfo.userId = (store.User_id);
            storeInfo.portraitUrl = (store.Portrait_url);
            storeInfo.userUrl = (store.User_url);
          }
          loader = this.owner;
          loader.detail.products.clear();
          // With no guess entries, the guessed product list stays empty.
          if ((jsonDetail.guess != null) && (jsonDetail.guess.size() > 0)) {
            Iterator guessIterator = jsonDetail.guess.iterator();
            while (guessIterator.hasNext()) {
              JSONProductInfo productInfo = (JSONProductInfo) guessIterator.next();
              // Guessed products are plain ProductBase objects carrying only the image url, image
              // id and product id.
              ProductBase product = new ProductBase();
              product.imageUrl = (productInfo.Image_url);
              product.imageId = (productInfo.Image_id);
              product.productId = (productInfo.Product_id);
              synchronized (loader.detail.products) {
                loader.detail.products.add(product);
              }
            }
          }
        }
        // Posted after every section has been written, so the handler sees the complete detail.
        this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 1));
      } else {
        // The response is sent as obj so the handler can read the failure from it.
        this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 2, response));
      }
    }
  }
}
