/*
 * Downloads one apk on a background thread into the file named by the DownloadInfo's path and the
 * UpdateInfo's fileName, reporting progress through the notification and through broadcasts to the
 * download dialog. doInBackground turns each kind of failure into a DownloadResult.
 * onProgressUpdate and onPostExecute run on the UI thread and read the downloadInfo, url, apkInfo
 * and notification fields that doInBackground sets, so they depend on it having run first.
 * onPostExecute then installs, defers installing through DownloadManager's static fileExists,
 * pendingApkPath and interrupted state, opens the browser, or only notifies. Finally it clears
 * this download from the shared maps and records whether it completed.
 */
package com.baidu.vslib.download;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.baidu.vslib.StringRes;
import com.baidu.vslib.net.ConnectionFactory;
import com.baidu.vslib.update.UpdateChecker;
import com.baidu.vslib.update.UpdateInfo;
import com.baidu.vslib.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.net.UnknownHostException;

/**
 * Task to download an apk.
 *
 */
public final class DownloadTask extends AsyncTask<DownloadInfo, Integer, DownloadResult> {

	/**
	 * Associated download manager
	 */
	final DownloadManager manager;
	
	/**
	 * Written from other threads, hence volatile; the read loop checks it once per chunk, ends
	 * with DOWNLOAD_STOPPED and clears it again.
	 */
	public volatile boolean stopRequested = false;
	/**
	 * Gates only the notification's progress display; the dialog broadcast in onProgressUpdate is
	 * sent either way.
	 */
	public boolean showProgress = true;
	private int totalBytes = 0;
	/**
	 * Refreshed at most once per second inside the read loop, so it can lag the bytes actually
	 * written.
	 */
	public int downloadedBytes = 0;
	private DownloadInfo downloadInfo = null;
	private String url = null;
	private UpdateInfo apkInfo = null;
	private Notification notification = null;

	public DownloadTask(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected DownloadResult doInBackground(DownloadInfo... downloads) {
		// Only the first DownloadInfo passed to execute is used.
		downloadInfo = downloads[0];
		url = downloadInfo.url;
		apkInfo = downloadInfo.updateInfo;
		notification = downloadInfo.notification;
		if (notification != null) {
			RemoteViews contentView = notification.contentView;
			contentView.setTextViewText(apkInfo.titleViewId, apkInfo.description);
			manager.notificationManager.notify(downloadInfo.id, notification);
		}
		
		// A fileSize of 0 means the size is not known yet; it is then taken from the connection
		// below.
		totalBytes = downloadInfo.fileSize;
		File outFile = new File(downloadInfo.path, apkInfo.fileName);
		DownloadResult result = DownloadResult.DOWNLOAD_COMPLETED;
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			if (!outFile.exists()) {
				File dirs = new File(downloadInfo.path);
				dirs.mkdirs();
				outFile.createNewFile();
			}
			URLConnection connection = ConnectionFactory.openConnection(url);
			// Asking for an uncompressed body keeps the reported content length equal to the
			// number of bytes read from the stream.
			connection.setRequestProperty("Accept-Encoding", "identity");
			// The size learned from the server is broadcast to the dialog and written back into
			// the shared DownloadManager.downloadInfos entry, so later readers see it.
			if (0 == totalBytes) {
				totalBytes = connection.getContentLength();
				Intent sizeIntent = new Intent("com.baidu.vslib.wuse.download.download_dialog.set_file_size");
				sizeIntent.putExtra("com.baidu.vslib.wuse.download.intent_extra.file_size", totalBytes);
				sizeIntent.putExtra("com.baidu.vslib.wuse.download.intent_extra.downloadInfo_id", downloadInfo.id);
				manager.context.sendBroadcast(sizeIntent);
				DownloadManager.downloadInfos.get(downloadInfo.id).fileSize = totalBytes;
			}
			connection.connect();
			is = connection.getInputStream();
			// writing
			fos = new FileOutputStream(outFile);
			byte[] buf = new byte[1024];
			int count;
			long bytes = 0;
			int percentage = 0;
			long lastTime = 0;
			// read returns -1 only at end of stream; a chunk of 0 bytes keeps the loop going.
			while ((count = is.read(buf)) >= 0) {
				// The check comes before the write, so the chunk read when a stop is seen is
				// dropped.
				if (stopRequested) {
					result = DownloadResult.DOWNLOAD_STOPPED;
					stopRequested = false;
					break;
				}
				bytes += count;
				// Example: 1,024,000 of 2,000,000 bytes gives 100 * 1,024,000 / 2,000,000 = 51.
				int newPercentage = (int)(100 * bytes / totalBytes);
				if (newPercentage > percentage) {
					// 只在1秒之后再更新进度，防止更新过于频繁
					long currentTime = System.currentTimeMillis();
					// lastTime starts at 0, so the first rise in percentage is published at once;
					// later rises wait until more than 1000 ms have passed.
					if (currentTime - lastTime > 1000) {
						lastTime = System.currentTimeMillis();
						percentage = (int)(100 * bytes / totalBytes);
						// totalBytes * bytes / totalBytes reduces to bytes, e.g. 1,024,000 stays
						// 1,024,000.
						downloadedBytes = (int)(totalBytes * bytes / totalBytes);
						downloadInfo.percent = percentage;
						if (downloadInfo.progressListener != null) {
							downloadInfo.progressListener.onProgressChanged(percentage);
						}
						downloadInfo.downloadedBytes = downloadedBytes;
						// Publish so it executes in the UI thread
						publishProgress(downloadedBytes, percentage);
					}
				}
				fos.write(buf, 0, count);
			}
		} catch (SocketException se) {
			Logger.error("Error downloading apk: " + se.getMessage());
			result = DownloadResult.NETWORK_ERROR;
		} catch (UnknownHostException e) {
			Logger.error("Error downloading apk: " + e.getMessage());
			result = DownloadResult.NETWORK_ERROR;
		} catch (SocketTimeoutException ste) {
			Logger.error("Error downloading apk: " + ste.getMessage());
			result = DownloadResult.NETWORK_ERROR;
		} catch (IOException ioe) {
			Logger.error("Error downloading apk: " + ioe.getMessage());
			result = DownloadResult.BROWSER_DOWNLOAD;
		} catch (Exception e) {
			Logger.error("Error downloading apk: " + e.getMessage());
			result = DownloadResult.BROWSER_DOWNLOAD;
			manager.cancelNotification(downloadInfo.id);
		} finally {
			// A failing close overrides any earlier result with IO_ERROR, including a completed
			// one.
			try {
				if (fos != null) {
					fos.close();
				} else {
					// 没有创建过fos，有可能是异常了
					if (result == DownloadResult.DOWNLOAD_COMPLETED) {					
						result = DownloadResult.NETWORK_ERROR;
					}
				}
			} catch (Exception ioe) {
				Logger.error("Error downloading apk: " + ioe.getMessage());
				result = DownloadResult.IO_ERROR;
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException ioe) {
			}
		}
		return result;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);

		// Show updated progress
		if (notification != null) {
			if (showProgress) {
				RemoteViews contentView = notification.contentView;
				contentView.setTextViewText(apkInfo.percentViewId, progress[1] + "%");
				contentView.setProgressBar(apkInfo.progressViewId, 100, progress[1], false);
				manager.notificationManager.notify(downloadInfo.id, notification);
			}
		}
		
		Intent intent = new Intent("com.baidu.vslib.wuse.download.download_dialog.update_dialog_progressbar");
		intent.putExtra("com.baidu.vslib.wuse.download.intent_extra.downloadInfo_id", downloadInfo.id);
		intent.putExtra("com.baidu.vslib.wuse.download.intent_extra.rate", progress[0]);
		intent.putExtra("com.baidu.vslib.wuse.download.intent_extra.percent", progress[1]);
		manager.context.sendBroadcast(intent);
	}

	@Override
	protected void onPostExecute(DownloadResult result) {
		super.onPostExecute(result);

		Intent intent = new Intent("com.baidu.vslib.wuse.download.download_dialog.finish_dialog");
		intent.putExtra("com.baidu.vslib.wuse.download.intent_extra.downloadInfo_id", downloadInfo.id);

		// Silent downloads show no toast, browser or install and only report through the finish
		// broadcast.
		if (!downloadInfo.silent) {
			// Check the result
			if (!result.equals(DownloadResult.DOWNLOAD_COMPLETED)) {
				intent.putExtra("com.baidu.vslib.wuse.download.intent_extra.download_finish_result", false);
				// A failed ATTACHED download still marks the interruption and installs any apk an
				// earlier UPDATE deferred.
				if (downloadInfo.state == DownloadState.ATTACHED) {
					DownloadManager.markInterrupted();
					if (DownloadManager.fileExists) {
						DownloadManager.installApk(manager, DownloadManager.pendingApkPath);
						DownloadManager.fileExists = false;
						DownloadManager.pendingApkPath = "";
					}
				}
			}
			
			if (result.equals(DownloadResult.NETWORK_ERROR)) {
				// 无网络的处理
				Toast.makeText(manager.context, apkInfo.networkErrorToast, Toast.LENGTH_SHORT).show();
			} else if (result.equals(DownloadResult.IO_ERROR)) {
				// 下载文件异常
				Toast.makeText(manager.context, apkInfo.ioErrorToast, Toast.LENGTH_SHORT).show();
			} else if (result.equals(DownloadResult.BROWSER_DOWNLOAD)) {
				// 各种异常，跳转浏览器下载
				Intent browserIntent = new Intent();
				browserIntent.setAction(Intent.ACTION_VIEW);
				browserIntent.setData(Uri.parse(url));
				browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					manager.context.startActivity(browserIntent);
				} catch (Exception e) {
					Toast.makeText(manager.context, StringRes.NO_BROWSER_FOR_DOWNLOAD, Toast.LENGTH_LONG).show();
				}
			} else if (result.equals(DownloadResult.DOWNLOAD_STOPPED)) {
				// 用户取消的下载
			} else {
				// Open file
				String path = downloadInfo.path + apkInfo.fileName;
				intent.putExtra("com.baidu.vslib.wuse.download.intent_extra.download_finish_result", true);
				if (downloadInfo.state == DownloadState.UPDATE) {
					// While DownloadManager.interrupted is set, the UPDATE apk is only remembered;
					// a later ATTACHED result installs it.
					if (DownloadManager.interrupted) {
						// 需要推迟打开文件
						DownloadManager.fileExists = true;
						DownloadManager.pendingApkPath = path;
					} else {
						DownloadManager.installApk(manager, path);
					}
				} else if (downloadInfo.state == DownloadState.ATTACHED) {
					DownloadManager.markInterrupted();
					// The deferred UPDATE apk is installed before this one, then the pending state
					// is cleared.
					if (DownloadManager.fileExists) {
						DownloadManager.installApk(manager, DownloadManager.pendingApkPath);
						DownloadManager.installApk(manager, path);
						DownloadManager.fileExists = false;
						DownloadManager.pendingApkPath = "";
					} else {
						DownloadManager.installApk(manager, path);
					}
				} else if (downloadInfo.state == DownloadState.DOWNLOAD) {
					intent.putExtra("com.baidu.vslib.wuse.download.intent_extra.downloadInfo_path", path);
					intent.putExtra("com.baidu.vslib.wuse.download.intent_extra.downloadInfo_desc", downloadInfo.description);
				} else if (downloadInfo.state == DownloadState.UPDATE_DL_IN_ADVANCE) {
					intent.putExtra("com.baidu.vslib.wuse.download.intent_extra.downloadInfo_path", path);
					intent.putExtra("com.baidu.vslib.wuse.download.intent_extra.downloadInfo_desc", downloadInfo.description);
				} else {
					// Any other state installs straight away.
					DownloadManager.installApk(manager, path);
				}
			}
		} else {
			// 静默下载完成
			if (result.equals(DownloadResult.DOWNLOAD_COMPLETED)) {
				// Only a completed silent DOWNLOAD gets a true result and a path; otherwise the
				// finish broadcast carries no result extra.
				if (downloadInfo.state == DownloadState.DOWNLOAD) {
					String path = downloadInfo.path + apkInfo.fileName;
					intent.putExtra("com.baidu.vslib.wuse.download.intent_extra.download_finish_result", true);
					intent.putExtra("com.baidu.vslib.wuse.download.intent_extra.downloadInfo_path", path);
				}
			}
		}
		
		// cancel the download notification
		manager.cancelNotification(downloadInfo.id);
		// This bookkeeping is dropped for every result, so the id and the app name are free for a
		// new download.
		if (DownloadManager.downloadInfos.containsKey(downloadInfo.id)) {
			DownloadManager.downloadInfos.remove(Integer.valueOf(downloadInfo.id));
		}
		
		// UpdateChecker.downloadingApps is keyed by the hash code of the app name.
		if (UpdateChecker.downloadingApps.containsKey(downloadInfo.updateInfo.name.hashCode())) {
			UpdateChecker.downloadingApps.remove(Integer.valueOf(downloadInfo.updateInfo.name.hashCode()));
		}
		
		// Any result other than completed deletes the partial file and records false under this
		// id.
		if (!result.equals(DownloadResult.DOWNLOAD_COMPLETED)) {
			DownloadManager.deleteFile(downloadInfo.path, apkInfo.fileName);
			DownloadManager.downloadCompleted.put(downloadInfo.id, false);
		} else {
			DownloadManager.downloadCompleted.put(downloadInfo.id, true);
		}
		
		// The finish broadcast is sent last, after all branches above have added their extras.
		intent.putExtra("com.baidu.vslib.wuse.download.intent_extra.downloadInfo_type", downloadInfo.state);
		intent.putExtra("com.baidu.vslib.wuse.download.intent_extra.ShowFloatWindowInstallTips", downloadInfo.showFloatWindowInstallTips);
		manager.context.sendBroadcast(intent);
	}

}
