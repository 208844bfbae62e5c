/*
 * Writes searchHistory to the same file HistoryLoadThread reads, as one comma-joined string with
 * no trailing comma. onDestroy calls run directly, so the write happens on the caller's thread and
 * completes before onDestroy returns.
 */
package com.baidu.wuse.ui;

import com.baidu.wuse.WuSeApplication;
import com.baidu.wuse.util.FileStorage;

import java.util.Iterator;

final class HistorySaveThread extends Thread {
    final SearchFragment fragment;

    HistorySaveThread(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = fragment.searchHistory.iterator();

        while (iterator.hasNext()) {
            String keyword = (String) iterator.next();
            // For example, keywords a and b build "a,b,", and the step below trims that to "a,b".
            builder.append(keyword).append(",");
        }

        // Drop the trailing separator.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        FileStorage.save(WuSeApplication.getInstance(), "search_history", builder.toString());
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        Thread.interrupted();
    }
}
