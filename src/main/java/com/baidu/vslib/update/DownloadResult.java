package com.baidu.vslib.update;

/**
 * 下载结果。
 * 
 */
enum DownloadResult {
    /**
     * 网络错误。
     */
    NETWORK_ERROR,

    /**
     * 文件读取/写入错误。
     */
    IO_ERROR,

    /**
     * 下载由用户停止。
     */
    DOWNLOAD_STOPPED,

    /**
     * 下载完成。
     */
    DOWNLOAD_COMPLETED,

    /**
     * 从浏览器下载。
     */
    BROWSER_DOWNLOAD,
}
