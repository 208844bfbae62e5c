/*
 * Keeps one products list for random-product screens. refresh and loadPage each raise requestSeq
 * and hand the new number to their callback. The callback drops any reply whose number is no
 * longer current, otherwise it clears products and refills it. The screen calls commitSeq after
 * consuming a reply to unlock the next loadPage. collectProduct runs outside this sequence.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;

import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.protocol.api.ProductListType;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.baidu.wuse.protocol.data.JSONProductInfo;
import com.baidu.wuse.protocol.data.JSONProductList;

import java.util.LinkedList;
import java.util.List;

/**
 * Loads random product lists; requestSeq marks the latest request so that older replies are
 * ignored.
 */
public final class RandomProductLoader extends BaseRequest {
	
	public List<ProductBase> products = new LinkedList<ProductBase>();
	
	/**
	 * loadPage runs only when requestSeq equals acceptedSeq, which starts at -1, so nothing loads
	 * before commitSeq.
	 */
	int requestSeq = 0;
	private int acceptedSeq = -1;
	
	public RandomProductLoader(Context context, Handler handler) {
		super(context, handler);
	}
	
	public void loadPage(int pageNo, String userId) {
    	if (requestSeq != acceptedSeq) return;
		// Example: with requestSeq and acceptedSeq both at 5, this call sends with 6. Further
		// calls return early until commitSeq sets acceptedSeq to 6.
		RandomProductMoreCallback callback = new RandomProductMoreCallback(this, ++requestSeq);
		ProtocolClient.getInstance().getProductList(context, userId, pageNo, ProductListType.random,
		        null, callback);
	}
	
	public void refresh(String userId) {
		// Not gated, and raising requestSeq makes pending callbacks stale and blocks loadPage
		// until the next commitSeq.
		RandomProductRefreshCallback callback = new RandomProductRefreshCallback(this, ++requestSeq);
		ProtocolClient.getInstance().getProductList(context, userId, 0, ProductListType.random,
		        null, callback);
	}
	
	public void collectProduct(String userId, String productId) {
		NoOpCallback callback = new NoOpCallback(this);
        // A null collection id is passed, and the reply goes to NoOpCallback.
        ProtocolClient.getInstance().collectProduct(context, userId, null, productId, callback);
	}
	
	public void commitSeq() {
		acceptedSeq = requestSeq;
	}
	
	static void addProducts(RandomProductLoader owner, JSONProductList jsonRet) {
		// jsonRet.products is read without a null check. Both callbacks confirm it is non-null and
		// non-empty before calling.
		for (JSONProductInfo item : jsonRet.products) {
			ProductBase product = new ProductBase();
			// Only these four fields are copied; title stays null.
			product.imageUrl = item.Image_url;
			product.imageId = item.Image_id;
			product.productId = item.Product_id;
			product.categoryId = item.Category_id;
			owner.products.add(product);
		}
	}
}
