/*
 * Plain holder filled from a collection-detail reply. Counts and flags are kept as strings.
 */
package com.baidu.wuse.model;

import java.util.List;

/**
 * A collection's header fields and the products loaded so far.
 */
public class CollectionDetail {
	public String collectionId;

	public String createTime;

	public String updateTime;

	/** The owner's user id. */
	public String userId;

	public String productNum;

	public String followerNum;

	public String followed;

	public String description;

	public String title;

	/** The owner's nickname. */
	public String nickName;

	/** The owner's avatar. */
	public String portraitUrl;

	public String collectionType;

	/**
	 * Starts null and is the only list here, so whoever fills this object creates it.
	 */
	public List<CollectionItem> items;
}
