/*
 * Wraps an android.os.Handler bound to the main looper. Messages are routed either to a
 * MessageReceiver or to this object's own overridable handleMessage.
 */
package com.baidu.wuse.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A handler on the main thread. With a receiver it hands each message to the receiver while the
 * receiver is active and drops it otherwise; without one it calls its own handleMessage.
 */
public class WorkerHandler {

    private final MessageReceiver receiver;

    /**
     * Because the handler is bound to the main looper, messages are handled on the UI thread
     * whichever thread sends them. A message that arrives while the receiver is inactive is lost;
     * it is not queued again.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (receiver == null) {
                WorkerHandler.this.handleMessage(msg);
            } else if (receiver.isActive()) {
                receiver.handleMessage(msg);
            }
        }
    };

    public WorkerHandler() {
        this(null);
    }

    public WorkerHandler(MessageReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * This method does nothing here. Subclasses built without a receiver override it to handle
     * their messages.
     */
    public void handleMessage(Message msg) {
    }
}
