/*
 * Plain holder for one followed collection. Every field starts null, including products, so
 * readers check before iterating.
 */
package com.baidu.wuse.model;

import java.util.List;

/**
 * A followed collection in the follow lists.
 */
public class CollItem {
	public String collectionId;

	public String createTime;

	public String updateTime;

	public String userId;

	public String productNum;

	public String followerCount;

	public String description;

	public String title;

	public String followed;

	public String portraitUrl;

	public List<CollectionBase> products;
}
