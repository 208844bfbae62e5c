/*
 * Plain product fields shared by product lists and detail pages.
 */
package com.baidu.wuse.model;

public class ProductBase {
	public String productId;
	
	public String imageId;
	
	public String imageUrl;
	
	public String categoryId;
	
	public String portraitUrl;

}
