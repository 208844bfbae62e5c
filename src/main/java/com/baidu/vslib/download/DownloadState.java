/*
 * Enumerates five named download states; the other classes here never reference it.
 */
package com.baidu.vslib.download;

/**
 * 下载状态
 */
public enum DownloadState {
    UPDATE,
    ATTACHED,
    NORMAL,
    DOWNLOAD,
    UPDATE_DL_IN_ADVANCE
}
