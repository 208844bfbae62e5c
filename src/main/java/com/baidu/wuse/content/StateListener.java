/*
 * Told a followee's follow state and type whenever it is announced or undone.
 */
package com.baidu.wuse.content;

import com.baidu.wuse.protocol.api.FollowType;

public interface StateListener {
    void onStateChanged(String followeeId, Boolean isFollow, FollowType type);
}
