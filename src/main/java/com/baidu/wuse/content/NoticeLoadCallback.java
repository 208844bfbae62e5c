/*
 * Receives a load's added alerts, or null if none, and its direction.
 */
package com.baidu.wuse.content;

import com.baidu.wuse.protocol.data.JSONMsgNotice._alerts;

import java.util.List;

public interface NoticeLoadCallback {
    void onNoticesLoaded(final List<_alerts> notices, Boolean newer);
}
