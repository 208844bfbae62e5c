/*
 * Plain holder of three strings, all null until set.
 */
package com.baidu.wuse.model;

/**
 * The collection that the product of a detail page was collected into.
 */
public final class CollectionInfo {
	
	public String collectionId;
	
	public String title;
	
	public String description;
}
