package com.baidu.wuse.model;

/**
 * Prices and discount are strings, so callers parse them before arithmetic.
 */
public final class PriceInfo {
	
	public String basePrice;
	
	public String salePrice;
	
	public String currency;
	
	public String discount;
	
	public String unit;
}
