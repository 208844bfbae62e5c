/*
 * Creates threads named DownloadTask #1, #2 and so on; the atomic counter keeps the numbers unique
 * when several threads are made at once.
 */
package com.baidu.vslib.download;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of DownloadManager's download pool.
 */
final class DownloadThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "DownloadTask #" + count.getAndIncrement());
    }
}
