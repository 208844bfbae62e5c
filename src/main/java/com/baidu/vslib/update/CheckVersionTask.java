/*
 * Runs an update check off the UI thread and turns its outcome into either a toast, a started
 * download or an update dialog. doInBackground passes this task to UpdateChecker.checkVersion as
 * its UpdateCallback, and onNewVersionFound fills the shared UpdateChecker fields forceFlag and
 * apkUrl and builds the prompt text in message. onPostExecute reads those values back on the UI
 * thread, so they must be set before a NEWER_VERSION_FOUND result is handled. The progress dialog
 * and all toasts are skipped while UpdateChecker.notRemindAgain is set.
 */
package com.baidu.vslib.update;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.AsyncTask;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.vslib.util.AppInfo;
import com.baidu.vslib.util.CommonUtils;
import com.baidu.vslib.download.DownloadInfo;
import com.baidu.vslib.download.DownloadManager;
import com.baidu.vslib.download.DownloadState;
import com.baidu.vslib.net.ConnectionFactory;

/**
 * 检查版本更新线程
 * 
 */
final class CheckVersionTask extends AsyncTask<Void, Void, UpdateCheckResult> implements UpdateCallback {

    final UpdateChecker updater;
    private ProgressDialog progressDialog = null;
    /**
     * 更新提示消息
     */
    private String message = "";

    CheckVersionTask(UpdateChecker updater) {
        this.updater = updater;
    }

    /**
     * Converts the content length to megabytes, rounded half-up to two decimals, e.g. 5,767,168
     * bytes gives 5.5. An unknown length (-1) gives about -0.00000095. If anything throws before
     * the size is computed, including a failed HttpURLConnection cast, the method returns 0.
     */
    private static double getRemoteFileSizeMb(String url) {
        double length = 0;
        try {
            URLConnection connection = ConnectionFactory.openConnection(url);
            long len = connection.getContentLength();
            ((HttpURLConnection) connection).disconnect();
            length = len / 1024.0 / 1024.0;
            BigDecimal bigDecimal = new BigDecimal(length);
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
        } catch (Exception e) {
        }
        return length;
    }

    @Override
    public void onNewVersionFound(JSONObject json) throws JSONException {
        // Builds the message as a welcome line and a version line, both formatted with the
        // version, with the note and three line feeds between them, then a size line. Missing
        // version, note or appurl keys throw JSONException to the caller. An unparsable isforce
        // leaves forceFlag unchanged.
        StringBuilder sb = new StringBuilder();
        String version = json.getString("version");
        String newline = updater.config.getLineFeed();
        sb.append(String.format(updater.config.getApkWelcome(), version) + newline);
        sb.append(json.getString("note"));
        sb.append(newline + newline + newline);
        sb.append(String.format(updater.config.getApkVersion(), version) + newline);
        try {
            updater.forceFlag = Integer.parseInt(json.getString("isforce"));
        } catch (Exception e) {
        }
        updater.apkUrl = json.getString("appurl");
        double mb = getRemoteFileSizeMb(updater.apkUrl);
        // Both the failure value 0 and the tiny negative size from an unknown length fall under
        // 0.001 MB, so they show the default size text instead of a formatted number.
        if (Math.abs(mb) < 0.001) {
            sb.append(updater.config.getApkSizeDefault() + newline);
        } else {
            sb.append(String.format(updater.config.getApkSize(), mb) + newline);
        }
        message = sb.toString();
    }

    @Override
    protected UpdateCheckResult doInBackground(Void... params) {
        return UpdateChecker.checkVersion(updater.context, updater.updateInfo, this);
    }

    @Override
    protected void onPostExecute(UpdateCheckResult result) {
        super.onPostExecute(result);

        // The dialog is cancelled only inside this block, and its null check covers the case where
        // onPreExecute created no dialog.
        if (!UpdateChecker.notRemindAgain) {
            if (result == UpdateCheckResult.ALREADY_UP_TO_DATE) {
                CommonUtils.showToast(updater.context, updater.config.getNewestVersionToast());
            } else if (result == UpdateCheckResult.ERROR_CHECK_VERSION) {
                CommonUtils.showToast(updater.context, updater.config.getLoadingNetworkErrorToast());
            }
            if (progressDialog != null) {
                progressDialog.cancel();
            }
        }

        if (result == UpdateCheckResult.NEWER_VERSION_FOUND) {
            // pkg id
            int id = DownloadManager.getApkId(updater.apkUrl);
            // The id is derived from the APK URL, so a second check for the same URL does not
            // start a duplicate download.
            if (DownloadManager.containsId(id)) {
                CommonUtils.showToast(updater.context, "已经在下载");
            } else if (DownloadManager.isStorageAvailable(AppInfo.updateDir)
                    && (UpdateChecker.checkStarted || (updater.downloadInAdvance && updater.forceFlag == 8))) {
                if (updater.downloadInAdvance) {
                    IntentFilter intentFilter = new IntentFilter("com.baidu.vslib.wuse.download.download_dialog.finish_dialog");
                    updater.context.registerReceiver(updater.downloadReceiver, intentFilter);
                }
                DownloadInfo downloadInfo = new DownloadInfo(updater.apkUrl, AppInfo.updateDir, updater.updateInfo, updater.config);
                downloadInfo.state = DownloadState.UPDATE;
                // In-advance downloads replace the UPDATE state and carry the prompt text as their
                // description, so the text travels with the download.
                if (updater.downloadInAdvance) {
                    downloadInfo.state = DownloadState.UPDATE_DL_IN_ADVANCE;
                    downloadInfo.description = message;
                }
                DownloadManager.getInstance(updater.context).startDownload(downloadInfo, updater.dialogClass);
            } else {
                updater.showUpdateDialog(message, updater.apkUrl, null);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown only when reminders are allowed, which is why onPostExecute checks
        // it for null.
        if (!UpdateChecker.notRemindAgain) {
            progressDialog = new ProgressDialog(updater.context);
            progressDialog.setOnCancelListener(new CheckCancelListener(this));
            progressDialog.setMessage(updater.config.getLoadingMessage());
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.setCancelable(true);
        }
    }
}
