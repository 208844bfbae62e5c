package com.baidu.wuse.model;

import java.util.LinkedList;
import java.util.List;

public final class ProductGroup {
	
	public String category;
	public String tag;
	
	public String brand;
	
	public String title;
	public String note;
	
	public List<ProductBase> products = new LinkedList<ProductBase>();
	
	/**
	 * count is set separately and is not kept equal to products.size().
	 */
	public int count;
}
