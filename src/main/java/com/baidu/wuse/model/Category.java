/*
 * A node of the category tree. children holds nested Category objects, so one root carries its
 * whole subtree.
 */
package com.baidu.wuse.model;

import java.io.Serializable;
import java.util.List;

public final class Category extends CommentBase implements Serializable{
	/**
	 * Serializing a category also writes its children, so the list must be serializable.
	 */
	public List<Category> children;
	
	public String categoryId;
	
	public String categoryName;
	
	public String categoryType;
	
	public String imageUrl;
	
	/**
	 * "1" marks a leaf, whose results open directly.
	 */
	public String isLeaf;
	
	/**
	 * level and parentId are kept as strings, exactly as received.
	 */
	public String level;
	
	public String parentId;
}
