/*
 * Lazily created singleton whose public listener set is shared by AddFlowRequest and
 * AddFlowNotifyTask; callers register and unregister state listeners by editing that set directly.
 */
package com.baidu.wuse.content;

import android.os.Handler;

import com.baidu.wuse.WuSeApplication;

import java.util.HashSet;

public final class ChangeNotifier {

    private static ChangeNotifier instance = null;
    private Handler handler;

    public HashSet<StateListener> listeners;

    private ChangeNotifier() {
        this.listeners = new HashSet<StateListener>();
        this.handler = WuSeApplication.getInstance().getHandler();
    }

    public static ChangeNotifier getInstance() {
        if (null == instance) {
            instance = new ChangeNotifier();
        }
        return instance;
    }
}
