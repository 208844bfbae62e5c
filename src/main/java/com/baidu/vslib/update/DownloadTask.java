/*
 * Downloads the update APK for UpdateService in the background, into AppInfo.updateDir under
 * updateInfo.fileName. It shares the service fields cancelled, fileSize and progress. Progress
 * leaves as broadcasts tagged with the service's packageName: a max broadcast with fileSize at the
 * start, a value broadcast each time a new whole percent is reached, and a finish broadcast at the
 * end. The service notification is updated too when one exists. onPostExecute maps the result to a
 * toast, a browser view of the URL or the package installer, then cancels the notification and
 * stops the service.
 */
package com.baidu.vslib.update;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.URLConnection;
import java.net.UnknownHostException;

import com.baidu.vslib.net.ConnectionFactory;
import com.baidu.vslib.util.AppInfo;

/**
 * 下载线程
 * 
 */
final class DownloadTask extends AsyncTask<String, Integer, DownloadResult> {

    final UpdateService service;
    /**
     * apk下载地址
     */
    private String url = "";

    DownloadTask(UpdateService service) {
        this.service = service;
    }

    /**
     * 下载文件.
     * 
     * @param url
     *            下载URL
     * @return 下载结果
     */
    private DownloadResult downloadFile(String... url) {
        // Only the first URL is used, and it is kept in a field because the browser fallback in
        // onPostExecute reopens it.
        this.url = url[0];
        File file = new File(AppInfo.updateDir, service.updateInfo.fileName);
        DownloadResult result = DownloadResult.DOWNLOAD_COMPLETED;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            if (!file.exists()) {
                (new File(AppInfo.updateDir)).mkdirs();
                file.createNewFile();
            }
            URLConnection urlconn = ConnectionFactory.openConnection(this.url);
            // fileSize is -1 when the server sends no length, and the max broadcast below passes
            // that value on unchanged.
            service.fileSize = urlconn.getContentLength();
            urlconn.connect();
            is = urlconn.getInputStream();
            Intent it = new Intent("com.baidu.vslib.update.download_dialog.max");
            it.putExtra("com.baidu.vslib.update.intent_extra.value", service.fileSize);
            it.putExtra("com.baidu.vslib.update.intent_extra.packageName", service.packageName);
            service.sendBroadcast(it);
            fos = new FileOutputStream(file);
            byte buffer[] = new byte[1024];
            long currentSize = 0;
            int lastPercent = 0;
            int readCount;
            while ((readCount = is.read(buffer)) >= 0) {
                // Cancellation is checked before each chunk is written. The flag is reset so a
                // later download on the same service does not stop at once.
                if (service.cancelled) {
                    result = DownloadResult.DOWNLOAD_STOPPED;
                    service.cancelled = false;
                    break;
                }
                currentSize += readCount;
                // Avoid messages being sent too frequently.
                int currentPercent = (int) (currentSize * 100 / service.fileSize);
                if (currentPercent > lastPercent) {
                    lastPercent = currentPercent;
                    // With a nonzero fileSize this works out to the bytes read so far, e.g.
                    // 30,000.
                    int downloadedSize = (int) (service.fileSize * currentSize / service.fileSize);
                    publishProgress(downloadedSize, currentPercent);
                }
                fos.write(buffer, 0, readCount);
            }
        } catch (SocketException se) {
            result = DownloadResult.NETWORK_ERROR;
        } catch (UnknownHostException ue) {
            result = DownloadResult.NETWORK_ERROR;
        } catch (IOException ie) {
            result = DownloadResult.BROWSER_DOWNLOAD;
        } catch (Exception e) {
            result = DownloadResult.BROWSER_DOWNLOAD;
        } finally {
            try {
                // COMPLETED is reported only if the output file was opened. A failure to close it
                // overrides any earlier result with IO_ERROR.
                if (fos == null) {
                    if (result == DownloadResult.DOWNLOAD_COMPLETED) {
                        result = DownloadResult.NETWORK_ERROR;
                    }
                } else {
                    fos.close();
                }
            } catch (Exception e) {
                result = DownloadResult.IO_ERROR;
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
        return result;
    }

    @Override
    protected DownloadResult doInBackground(String... params) {
        return downloadFile(params);
    }

    @Override
    protected void onPostExecute(DownloadResult result) {
        super.onPostExecute(result);
        // The installer path joins updateDir and fileName directly. It matches the downloaded file
        // only when updateDir ends with a separator.
        if (result.equals(DownloadResult.NETWORK_ERROR)) {
            Toast.makeText(service, service.updateInfo.networkErrorToast, Toast.LENGTH_SHORT).show();
        } else if (result.equals(DownloadResult.IO_ERROR)) {
            Toast.makeText(service, service.updateInfo.ioErrorToast, Toast.LENGTH_SHORT).show();
        } else if (result.equals(DownloadResult.BROWSER_DOWNLOAD)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
        } else if (!result.equals(DownloadResult.DOWNLOAD_STOPPED)) {
            String apkPath = AppInfo.updateDir + service.updateInfo.fileName;
            Uri uri = Uri.fromFile(new File(apkPath));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            service.startActivity(intent);
        }

        // The finish broadcast and cleanup run for every result, including a stopped download.
        Intent it = new Intent("com.baidu.vslib.update.download_dialog.finish");
        it.putExtra("com.baidu.vslib.update.intent_extra.packageName", service.packageName);
        service.sendBroadcast(it);
        service.cancelNotification();
        service.stopSelf();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // progress[0] is the byte count, kept for later max broadcasts, and progress[1] is the
        // percent shown in the notification. The notification uses packageName's hash as its id.
        service.progress = progress[0];
        Intent it = new Intent("com.baidu.vslib.update.download_dialog.value");
        it.putExtra("com.baidu.vslib.update.intent_extra.value", progress[0]);
        it.putExtra("com.baidu.vslib.update.intent_extra.packageName", service.packageName);
        service.sendBroadcast(it);

        if (service.notification != null) {
            RemoteViews views = service.notification.contentView;
            views.setTextViewText(service.updateInfo.percentViewId, progress[1] + "%");
            views.setProgressBar(service.updateInfo.progressViewId, 100, progress[1], false);
            service.notificationManager.notify(service.packageName.hashCode(), service.notification);
        }
    }
}
