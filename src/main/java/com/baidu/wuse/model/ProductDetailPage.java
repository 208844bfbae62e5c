/*
 * Detail page model whose parts start as empty objects and an empty list, so code that fills them
 * can write into them without null checks.
 */
package com.baidu.wuse.model;

import java.util.LinkedList;
import java.util.List;

public final class ProductDetailPage {
	public ProductDetailInfo detailInfo = new ProductDetailInfo();
	
	public PosterInfo poster = new PosterInfo();
	
	public StoreInfo store = new StoreInfo();
	
	public CollectionInfo collection = new CollectionInfo();
	
	public List<ProductBase> products = new LinkedList<ProductBase>();
}
