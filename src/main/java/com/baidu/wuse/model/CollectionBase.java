/*
 * Collection entry model; bindFrom copies the collection id, product id, image id and image URL
 * from one parsed JSON collection product.
 */
package com.baidu.wuse.model;

import com.baidu.wuse.protocol.data.JSONMyCollection;

public class CollectionBase {
	public String collectionId;
	
	public String productId;
	
	public String imageId;
	
	public String imageUrl;
	
	public final void bindFrom(JSONMyCollection._collections._products collection) {
		collectionId = collection.Collection_id;
		productId = collection.Product_id;
		imageId = collection.Image_id;
		imageUrl = collection.Image_url;
	}
}
