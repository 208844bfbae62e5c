/*
 * Adds three strings to ProductBase, so a feed item can go wherever a ProductBase is expected.
 */
package com.baidu.wuse.model;

/**
 * A product in the follow feed, with the user who collected it and the feed time; all start null.
 */
public final class FeedProduct extends ProductBase {
	public String userType;
	public String time;
	public String userId;
}
