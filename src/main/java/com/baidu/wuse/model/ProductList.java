package com.baidu.wuse.model;

import java.util.LinkedList;
import java.util.List;

public final class ProductList {
	
	public List<ProductBase> products = new LinkedList<ProductBase>();
	
	/**
	 * The follow feed's type, 0 for products and any other value for users; stays -1 until the
	 * follow tab records it.
	 */
	public int feedType = -1;
}
