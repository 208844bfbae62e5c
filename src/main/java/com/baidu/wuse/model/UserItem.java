/*
 * Holds one user row. products starts as an empty LinkedList, so rows can be appended to without a
 * null check.
 */
package com.baidu.wuse.model;

import java.util.LinkedList;
import java.util.List;

/**
 * A person or store in the user lists, with previews of their products.
 */
public final class UserItem {
	
	public String followerCount;
	public String portraitUrl;
	
	public String nickName;
	
	public String userId;
	public String followed;
	
	public List<ProductBase> products = new LinkedList<ProductBase>();
	
	/**
	 * The server's user type, 0 for a person and 1 for a store; follow and unfollow use it as a
	 * FollowType ordinal.
	 */
	public int userType;
}
