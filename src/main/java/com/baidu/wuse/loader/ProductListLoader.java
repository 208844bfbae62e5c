/*
 * Fetches a searched product list in pages. search sends page 0 with the pending names from
 * WuSeApplication and is never gated. loadPage sends a later page only after commitRequest has
 * been called for the previous result. Each request raises requestSerial, so the callback of an
 * older request ignores its response.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;

import com.baidu.wuse.WuSeApplication;
import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.protocol.api.ProductListType;
import com.baidu.wuse.protocol.api.ProtocolClient;

import java.util.LinkedList;
import java.util.List;

public final class ProductListLoader extends BaseRequest {
  private final int PAGE_SIZE = 36;
  /**
   * -1 against a requestSerial of 0, so loadPage sends nothing until commitRequest is first
   * called.
   */
  private int lastCompletedSerial = -1;
  int requestSerial = 0;
  public List<ProductBase> products = new LinkedList<ProductBase>();

  public ProductListLoader(Context context, Handler handler) {
    super(context, handler);
  }

  // Allows the next page to be requested once the current one has been consumed.
  public final void commitRequest() {
    this.lastCompletedSerial = this.requestSerial;
  }

  public final void loadPage(int page, String userId) {
    // Example: search sends serial 1. After commitRequest, loadPage(1) sends serial 2, and another
    // loadPage before the next commit sees 2 != 1 and is dropped. Page 0 is refused because search
    // covers it.
    if ((this.requestSerial == this.lastCompletedSerial) && (page != 0)) {
      int serial = ++this.requestSerial;
      // null is passed where search passes the pending names.
      ProtocolClient.getInstance().getProductList(context, userId, page, ProductListType.search, null, new ProductListMoreCallback(this, serial));
    }
  }

  public final void search(String userId) {
    int serial = ++requestSerial;
    ProtocolClient.getInstance().getProductList(context, userId, 0, ProductListType.search, WuSeApplication.getInstance().getPendingNames(), new ProductListRefreshCallback(this, serial));
  }
}
