/*
 * Holds one notice fetch's feed, direction, account id and callback, and reposts the parsed reply
 * to the feed's handler as a NoticeResultTask, so merging happens on that thread.
 */
package com.baidu.wuse.content;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONMsgNotice;

final class NoticeResponseHandler implements ResponseListener {
    final NoticeFeed feed;
    final Boolean newer;
    final String userKey;
    final NoticeLoadCallback callback;

    NoticeResponseHandler(NoticeFeed feed, Boolean newer, String userKey, NoticeLoadCallback callback) {
        this.feed = feed;
        this.newer = newer;
        this.userKey = userKey;
        this.callback = callback;
    }

    @Override
    public final void onResponse(ProtocolResponse response, Object entity) {
        // The response status is not checked; NoticeResultTask treats a null entity as no alerts.
        JSONMsgNotice content = (JSONMsgNotice) entity;
        feed.handler.post(new NoticeResultTask(this, content));
    }
}
