/*
 * A followed user, with every field and binding inherited from UserInfo.
 */
package com.baidu.wuse.model;

public final class UserFollowItem extends UserInfo {
}
