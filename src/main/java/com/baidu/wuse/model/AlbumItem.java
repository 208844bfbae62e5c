/*
 * Holds one collection as shown on a profile. bindFrom fills it from a my-collection reply.
 * UserInfoCallback instead sets the fields one by one and leaves coverUrl null.
 */
package com.baidu.wuse.model;

import com.baidu.wuse.protocol.data.JSONMyCollection;

import java.util.List;

/**
 * One of a user's collections (albums) with its product previews.
 */
public class AlbumItem {
	public String collectionId;

	public String title;

	public String description;

	public String coverUrl;

	public String productNum;

	public String followed;

	/**
	 * bindFrom leaves this untouched, so a reused item keeps its old products.
	 */
	public List<CollectionBase> products;

	/**
	 * Copies the collection's own fields; products are left to the caller.
	 */
	public final void bindFrom(JSONMyCollection._collections collection) {
		collectionId = collection.Collection_id;
		title = collection.Title;
		description = collection.Description;
		coverUrl = collection.Cover_image;
		productNum = collection.Product_num;
		followed = collection.Followed;
	}
}
