package com.baidu.wuse.model;

import java.util.List;

public final class FollowList {
	
	public String title;
	
	public String subtitle;
	
	public String note;
	
	/**
	 * products starts null, so callers create the list before adding.
	 */
	public List<ProductImage> products;

	public String status;

	public String createTime;

	public String updateTime;
}
