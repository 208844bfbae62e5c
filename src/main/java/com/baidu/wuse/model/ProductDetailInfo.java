/*
 * Plain holder of product-detail strings. Price and counts stay strings as received, so callers
 * parse them.
 */
package com.baidu.wuse.model;

/**
 * The product part of a product detail.
 */
public class ProductDetailInfo {
	public String productId;

	public String imageUrl;

	public String price;

	public String title;

	public String saverNum;

	public String brand;

	public String fromUrl;

	/** "0" when the product can be bought. */
	public String misStatus;
}
