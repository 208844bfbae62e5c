/*
 * Plain holder of six strings, all null until set. portraitPicId and portraitUrl are kept side by
 * side.
 */
package com.baidu.wuse.model;

/**
 * The user who posted the product of a detail page, with the comment.
 */
public final class PosterInfo {
	
	public String userId;
	
	public String nickName;
	
	public String portraitPicId;
	
	public String title;
	
	public String portraitUrl;
	
	public String comment;
}
