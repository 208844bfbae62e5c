/*
 * Holds a person profile as UserInfoCallback fills it. level and backgroundUrl are not set there.
 * collections starts null, so that callback creates the list.
 */
package com.baidu.wuse.model;

import java.util.ArrayList;

/**
 * A person's profile with the collections shown on the person page.
 */
public class PersonInfo {
	public String userId;

	public String userType;

	public String nickName;

	public String description;

	public String collectionNum;

	public String productNum;

	public String followerNum;

	public String followingUserNum;

	public String followingStoreNum;

	public String followingCollectionNum;

	public String portraitUrl;

	public String followed;

	public String level;

	public String backgroundUrl;

	public ArrayList<AlbumItem> collections;
}
