/*
 * User model filled from one parsed user-follows JSON entry; counts and the followed value stay
 * strings as received.
 */
package com.baidu.wuse.model;

import com.baidu.wuse.protocol.data.JSONUserFollows;

import java.util.List;

public class UserInfo {
	
	public String userId;
	public String nickName;
	public String portraitUrl;
	public String followerCount;
	public String followed ;
	/**
	 * Not set by bindFrom; it stays null until a caller fills it.
	 */
	public List<ProductImage> products;
	/**
	 * These private fields are written by bindFrom but have no accessor in this class.
	 */
	private String misStatus;
	private String userType;
	private String userSrcId;
	private String userSrcType;
	private String description;
	private String createTime;
	private String updateTime;
	private String portraitPicId;
	private String collectionNum;
	private String productNum;
	private String followingUserNum;
	private String followingStoreNum;
	private String followingCollectionNum;
	
	/**
	 * Copies each field straight across with no parsing or null checks, so absent JSON values
	 * become null.
	 */
	public final void bindFrom(JSONUserFollows._users item) {
		userId = item.User_id;
		misStatus = item.Mis_status;
		userType = item.User_type;
		userSrcId = item.User_src_id;
		userSrcType = item.User_src_type;
		nickName = item.Nick_name;
		description = item.Description;
		createTime = item.Create_time;
		updateTime = item.Update_time;
		portraitPicId = item.Portrait_pic_id;
		collectionNum = item.Collection_num;
		productNum = item.Product_num;
		followerCount = item.Follower_num;
		followingUserNum = item.Following_user_num;
		followingStoreNum = item.Following_store_num;
		followingCollectionNum = item.Following_collection_num;
		portraitUrl = item.Portrait_url;
		followed = item.Followed;
	}
}
