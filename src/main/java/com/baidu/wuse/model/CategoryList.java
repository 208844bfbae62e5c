/*
 * Pairs the categories of a reply with a tag count. The list starts empty, never null.
 */
package com.baidu.wuse.model;

import java.util.LinkedList;
import java.util.List;

public final class CategoryList {
	
	public List<Category> categories = new LinkedList<Category>();
	
	/**
	 * Set separately, so it need not equal categories.size().
	 */
	public int tagCount;
}
