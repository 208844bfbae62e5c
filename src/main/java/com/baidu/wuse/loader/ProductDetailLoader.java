/*
 * Loads a product detail and pages of related products for one screen. loadDetail and loadPage
 * both raise requestSerial and tag their callback with the new value, so only the newest reply is
 * applied. loadPage also waits until commitRequest marks the previous reply as consumed. Each
 * related page replaces the contents of products.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;

import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.model.ProductDetailPage;
import com.baidu.wuse.protocol.api.ProtocolClient;

import java.util.LinkedList;
import java.util.List;

public final class ProductDetailLoader extends BaseRequest {
  public ProductDetailPage detail = new ProductDetailPage();
  private int lastCompletedSerial = -1;
  /**
   * A serial of 0 against a last completed value of -1 blocks loadPage until commitRequest has run
   * once.
   */
  int requestSerial = 0;
  public List<ProductBase> products = new LinkedList<ProductBase>();

  public ProductDetailLoader(Context context, Handler handler) {
    super(context, handler);
  }

  // Allows the next page to be requested once the current one has been consumed.
  public final void commitRequest() {
    this.lastCompletedSerial = this.requestSerial;
  }

  public final void loadDetail(String productId) {
    // This call is not gated. It always raises the serial, so any pending page response is then
    // ignored.
    int serial = ++this.requestSerial;
    ProtocolClient.getInstance().getProductDetail(context, productId, new ProductDetailCallback(this, serial));
  }

  public final void loadPage(int page, String productId) {
    // The call is dropped silently unless the previous request was committed, the page is non-zero
    // and a product id is given.
    if ((this.requestSerial == this.lastCompletedSerial) && (page != 0) && (productId != null)) {
      // Example: after commitRequest at serial 3, loadPage(2, id) sends with serial 4. A second
      // call then fails the gate until commitRequest sets lastCompletedSerial to 4.
      int serial = ++this.requestSerial;
      ProtocolClient.getInstance().getRelatedProducts(context, productId, page, new RelatedProductsCallback(this, serial));
    }
  }
}
