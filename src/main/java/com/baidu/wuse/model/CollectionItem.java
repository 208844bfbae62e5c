/*
 * Collection entry extended with title, description and store display fields.
 */
package com.baidu.wuse.model;

public final class CollectionItem extends CollectionBase {
	
	public String title;
	
	public String description;
	
	public String storeImageUrl;
	
	public String storeName;
	
	public String storeId;
}
