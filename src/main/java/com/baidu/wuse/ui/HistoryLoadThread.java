/*
 * Reads the saved history file on a background thread and appends each non-empty comma-separated
 * keyword to searchHistory. It then posts message 10081 so the fragment copies the keywords into
 * historyList on the handler's thread and sets historyLoaded.
 */
package com.baidu.wuse.ui;

import android.text.TextUtils;

import com.baidu.wuse.WuSeApplication;
import com.baidu.wuse.util.FileStorage;

final class HistoryLoadThread extends Thread {
    final SearchFragment fragment;

    HistoryLoadThread(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        String content = FileStorage.load(WuSeApplication.getInstance(), "search_history", "UTF-8");
        if (!TextUtils.isEmpty(content)) {
            // For example, "a,,b" splits into "a", "" and "b", and the empty middle part is
            // skipped.
            String[] parts = content.split(",");
            int count = parts.length;

            for (int index = 0; index < count; ++index) {
                String part = parts[index];
                if (!TextUtils.isEmpty(part)) {
                    fragment.searchHistory.add(part);
                }
            }
        }

        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        Thread.interrupted();
        // The 300 ms delay matches the one addToHistory uses for the same refresh message.
        fragment.handler.sendEmptyMessageDelayed(10081, 300L);
    }
}
