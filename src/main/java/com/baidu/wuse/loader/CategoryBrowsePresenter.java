/*
 * Loads one category's products in pages. search starts a category at page 0 and loadMore fetches
 * later pages. Each reply replaces the shared products list and posts a message to the handler: 1
 * or 2 for search, 3 or 4 for loadMore. Each request takes the next number from requestSeq, and a
 * reply acts only if that number is still the latest. The caller must call markCompleted after
 * handling a result before loadMore will send again.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONBrowseProductList;
import com.baidu.wuse.protocol.data.JSONProductInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * Pages through the products of one category (wuse/browse). Sequence numbers keep stale responses
 * from overwriting products.
 */
public final class CategoryBrowsePresenter extends BaseRequest {

    /**
     * Holds only the latest reply's page, because both callbacks clear it first; additions are
     * synchronized on the list itself.
     */
    public List<ProductBase> products = new LinkedList<ProductBase>();
    /**
     * requestSeq counts issued requests. completedSeq is the sequence the caller last acknowledged
     * with markCompleted().
     */
    int requestSeq = 0;
    /**
     * Starts below requestSeq, so loadMore does nothing until a search has been issued and marked
     * completed.
     */
    private int completedSeq = -1;

    /**
     * Set by search and reused by loadMore, so pages always follow the most recent search.
     */
    private String categoryId;

    public CategoryBrowsePresenter(Context context, Handler handler) {
        super(context, handler);
    }

    public void loadMore(int page) {

        // Page 0 belongs to search. A further page is requested only after the latest request was
        // marked completed. For example, after search issues seq 1 and markCompleted(),
        // loadMore(1) issues seq 2, and a second loadMore before markCompleted() does nothing.
        if (requestSeq == completedSeq && page != 0) {
            int seq = ++requestSeq;
            ProtocolClient.getService().fetchBrowseProducts(context, categoryId, page,
                    new BrowseProductMoreCallback(this, seq));
        }
    }

    public void search(String categoryId) {
        this.categoryId = categoryId;

        // Raising requestSeq makes every earlier pending search callback drop its result.
        final int seq = ++requestSeq;

        // A search always uses page 0.
        ProtocolClient.getService().fetchBrowseProducts(context, this.categoryId, 0, new ResponseListener() {

            @Override
            public void onResponse(ProtocolResponse r, Object o) {
                final JSONBrowseProductList list = (JSONBrowseProductList) o;
                // Responses to superseded requests are ignored
                if (seq == requestSeq) {
                    // Cleared on failure too, so a failed search leaves no products.
                    products.clear();
                    if (r.isSuccess()) {
                        if (list != null && list.products != null && list.products.size() > 0) {
                            addProducts(CategoryBrowsePresenter.this, list.products);
                        }
                        // Unlike the other presenters, this sends without checking hasHandler().
                        handler.sendMessage(Message.obtain(handler, 1));
                    } else {
                        // Unlike success, the failure message carries the ProtocolResponse as its
                        // object.
                        handler.sendMessage(Message.obtain(handler, 2, r));
                    }
                }
            }
        });
    }

    public void markCompleted() {
        // Acknowledges whatever request is newest, even one still pending, after which loadMore
        // may issue again.
        completedSeq = requestSeq;
    }

    /**
     * Copies only the image url, image id and product id of each entry into a new ProductBase.
     */
    static void addProducts(CategoryBrowsePresenter presenter, List<JSONProductInfo> list) {
        for (JSONProductInfo p : list) {
            ProductBase product = new ProductBase();
            product.imageUrl = p.Image_url;
            product.imageId = p.Image_id;
            product.productId = p.Product_id;
            synchronized (presenter.products) {
                presenter.products.add(product);
            }
        }
    }
}
