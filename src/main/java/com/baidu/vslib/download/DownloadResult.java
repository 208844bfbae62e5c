package com.baidu.vslib.download;

/**
 * Result from downloading an apk.
 * 
 */
enum DownloadResult {

	/**
	 * There was an error with the network.
	 */
	NETWORK_ERROR,
	/**
	 * There was an I/O error.
	 */
	IO_ERROR,
	/**
	 * The download was stopped.
	 */
	DOWNLOAD_STOPPED,
	/**
	 * The download completed.
	 */
	DOWNLOAD_COMPLETED,
	/**
	 * Start the browser to complete the download.
	 */
	BROWSER_DOWNLOAD,
}
