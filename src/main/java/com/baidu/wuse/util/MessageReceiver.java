/*
 * WorkerHandler asks isActive before each message and calls handleMessage only when the answer is
 * true.
 */
package com.baidu.wuse.util;

import android.os.Message;

/**
 * Receives the messages of a WorkerHandler while it is active.
 */
public interface MessageReceiver {

    boolean isActive();

    void handleMessage(Message msg);
}
