/*
 * Product image model filled from either of two parsed JSON types: a product record, or a product
 * inside a followed user's entry. Both overloads copy the same three ids.
 */
package com.baidu.wuse.model;

import com.baidu.wuse.protocol.data.JSONProductInfo;
import com.baidu.wuse.protocol.data.JSONUserFollows;

public final class ProductImage {
	
	public String productId;
	
	private String imageId;
	
	public String imageUrl;
	
	public void bindFrom(JSONProductInfo item) {
		productId = item.Product_id;
		imageId = item.Image_id;
		imageUrl = item.Image_url;
	}
	
	public void bindFrom(JSONUserFollows._users._products item) {
		productId = item.Product_id;
		imageId = item.Image_id;
		imageUrl = item.Image_url;
	}
}
