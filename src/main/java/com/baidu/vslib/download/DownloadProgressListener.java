/*
 * Callback that receives a download's progress as a whole percent.
 */
package com.baidu.vslib.download;

/**
 * Hears the progress of a download that is shown elsewhere than in the notification.
 */
public interface DownloadProgressListener {
    void onProgressChanged(int percent);
}
