/*
 * Keeps one news fetch's feed, direction, account id and callback, and posts the parsed reply to
 * the feed's handler as a NewsResultTask.
 */
package com.baidu.wuse.content;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONMsgNews;

final class NewsResponseHandler implements ResponseListener {
    final NewsFeed feed;
    final Boolean newer;
    final String userKey;
    final NewsLoadCallback callback;

    NewsResponseHandler(NewsFeed feed, Boolean newer, String userKey, NewsLoadCallback callback) {
        this.feed = feed;
        this.newer = newer;
        this.userKey = userKey;
        this.callback = callback;
    }

    @Override
    public final void onResponse(ProtocolResponse response, Object entity) {
        // The response status is ignored; NewsResultTask treats a null entity as no items.
        JSONMsgNews content = (JSONMsgNews) entity;
        feed.handler.post(new NewsResultTask(this, content));
    }
}
