/*
 * Lets clients control UpdateService by forwarding to its notification methods and by setting the
 * cancelled flag that DownloadTask polls before writing each chunk.
 */
package com.baidu.vslib.update;

import android.os.Binder;

/**
 * 升级下载服务的 Binder.
 * 
 */
public final class UpdateBinder extends Binder {

    final UpdateService service;

    /**
     * 构造控制类实例.
     * 
     */
    public UpdateBinder(UpdateService service) {
        this.service = service;
    }

    /**
     * 取消下载通知.
     */
    public final void cancelNotification() {
        service.cancelNotification();
    }

    /**
     * 更新下载进度.
     * 
     */
    public final void showNotification(int max, int percent) {
        service.showNotification(max, percent);
    }

    /**
     * 设置是否停止下载.
     * 
     */
    public final void setDownloadStopped(boolean value) {
        service.cancelled = value;
    }
}
