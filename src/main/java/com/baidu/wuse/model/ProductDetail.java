package com.baidu.wuse.model;

/**
 * Adds three text fields to ProductBase; all start null.
 */
public final class ProductDetail extends ProductBase {
	public String subtitle;
	public String summary;
	public String brand;
	public String portraitUrl;
}
