package com.baidu.wuse.model;

import java.util.LinkedList;
import java.util.List;

public final class ProductDetailPage {
	/**
	 * Every part is created up front, so none starts null.
	 */
	public ProductDetailInfo detailInfo = new ProductDetailInfo();
	
	public ShippingInfo shipping = new ShippingInfo();
	
	public PriceInfo price = new PriceInfo();
	
	public SellerInfo seller = new SellerInfo();
	
	public List<ProductBase> products = new LinkedList<ProductBase>();
}
