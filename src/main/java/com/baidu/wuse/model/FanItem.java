/*
 * Holds one fan as FansPresenter.addFans builds it from a fans reply, with each string copied as
 * received.
 */
package com.baidu.wuse.model;

import java.util.List;

/**
 * One of a user's fans, with previews of the fan's products.
 */
public final class FanItem {
	
	public String userId;
	
	public String userType;
	
	public String followed;
	
	/**
	 * products starts null, so callers create the list before adding.
	 */
	public List<ProductImage> products;

	public String portraitUrl;

	public String nickName;

	public String followerCount;
}
