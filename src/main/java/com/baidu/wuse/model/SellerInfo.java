package com.baidu.wuse.model;

/**
 * A plain holder; all fields start null and are not validated.
 */
public final class SellerInfo {
	
	public String name;
	
	public String code;
	
	public String url;
}
