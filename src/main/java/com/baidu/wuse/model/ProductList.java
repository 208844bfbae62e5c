package com.baidu.wuse.model;

import java.util.LinkedList;
import java.util.List;

public final class ProductList {
	
	public List<ProductBase> products = new LinkedList<ProductBase>();
	
	/**
	 * Stays -1 until a caller records a loaded page.
	 */
	public int currentPage = -1;
}
