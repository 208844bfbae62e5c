package com.baidu.wuse.model;

import java.io.Serializable;

/**
 * Counts are strings; fields must stay serializable for Category.
 */
public class CommentBase implements Serializable{
	public String userName;
	
	public String userAvatar;
	
	public String likeCount;
	
	public String content;
	
	public String status;
	
	public String createTime;
	
	public String replyCount;
}
