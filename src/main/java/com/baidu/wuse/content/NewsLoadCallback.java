/*
 * Receives a load's added items, or null if none, and its direction.
 */
package com.baidu.wuse.content;

import com.baidu.wuse.protocol.data.JSONMsgNews._news;

import java.util.List;

public interface NewsLoadCallback {
    void onNewsLoaded(final List<_news> news, Boolean newer);
}
