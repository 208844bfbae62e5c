/*
 * Plain holder of five strings about a store, all null until set.
 */
package com.baidu.wuse.model;

/**
 * The store that sells the product of a detail page.
 */
public final class StoreInfo {
	
	public String userId;
	
	public String portraitPicId;
	
	public String nickName;
	
	public String userUrl;
	
	public String portraitUrl;
}
