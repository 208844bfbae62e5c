package com.baidu.vslib.download;

/**
 * Hears the progress of a download that is shown elsewhere than in the notification.
 */
public interface ManageDownloadInfo {
    void onProgressChanged(int percent);
}
