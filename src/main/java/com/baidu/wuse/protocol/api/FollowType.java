/*
 * Names the three kinds of follow target. FollowListRequest sends them as 1, 2 and 3.
 */
package com.baidu.wuse.protocol.api;

/**
 * The order matters: callers index values() by the server's user type (0 user, 1 store).
 */
public enum FollowType {
    follow_user, follow_shop, follow_album
}
