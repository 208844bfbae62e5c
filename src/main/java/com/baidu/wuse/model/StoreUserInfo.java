/*
 * Plain holder of a store profile. Every count is a string as received, and each field starts
 * null.
 */
package com.baidu.wuse.model;

import java.util.List;

/**
 * A store's profile with the products of the pages loaded so far.
 */
public class StoreUserInfo {
	public String userId;

	public String userType;

	public String nickName;

	public String description;

	public String portraitPicId;

	public String followerCount;

	public String followingUserCount;

	public String followingStoreCount;

	public String followingCollectionCount;

	public String productCount;

	public String collectionCount;

	public String portraitUrl;

	public String followed;

	/** The store's own page, which the publish screen opens. */
	public String userUrl;

	public String gender;

	public String location;

	public String level;

	public String isBlocked;

	/**
	 * Starts null and is never created here, so the code that loads pages must create it before
	 * appending.
	 */
	public List<ProductImage> products;
}
