/*
 * Activity showing progress for one download, the same as DownloadDialog except it has no
 * delete-behavior branch and wires its own handler, receiver and button listeners. onCreate finds
 * the DownloadInfo by the intent's id, hides its notification, binds views from UpdateInfo ids and
 * seeds the bar from the task's byte count. Broadcasts update the bar, and a single queued handler
 * message redraws the text from it. Only finishDownload suppresses the notification that onStop
 * posts again.
 */
package com.baidu.vslib.download;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.vslib.update.UpdateInfo;

public class DownloadDialogSecond extends Activity {
    private Button hideButton;
    /**
     * True only after finishDownload; it decides whether onStop re-posts the notification.
     */
    private boolean finished = false;

    DownloadInfo downloadInfo;
    DownloadManager downloadManager;
    private Button deleteButton;
    private Handler progressHandler;
    ProgressBar progressBar;
    private BroadcastReceiver receiver;
    private Intent intent;
    TextView sizeText;
    TextView percentText;

    private void sendProgressUpdate() {
        // Skips posting when a redraw is already queued; the redraw reads current bar values.
        if (progressHandler != null && !progressHandler.hasMessages(0))
            progressHandler.sendEmptyMessage(0);
    }

    final void finishDownload() {
        finished = true;
        finish();
    }

    final void setProgressMax(int maxProgress) {
        if (progressBar != null) {
            progressBar.setMax(maxProgress);
            sendProgressUpdate();
        }
    }

    public final void updateProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            sendProgressUpdate();
            // Hitting the max, e.g. 800 of 800, closes the dialog as finished.
            if (progress == progressBar.getMax()) {
                finishDownload();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish without finishDownload, so onStop restores the notification.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // A null context only fetches an existing manager; this is null if none was created.
        downloadManager = DownloadManager.getInstance(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int downloadInfoId = intent.getIntExtra(
                "com.baidu.vslib.wuse.download.intent_extra.downloadInfo_id", 0);
        // A missing extra reads as 0, which means no download.
        if ((downloadInfoId != 0) && (downloadManager != null)) {
            downloadInfo = downloadManager.getInfo(downloadInfoId);
        }
        if (downloadInfo == null) {
            // No such download: drop any notification with that id and close as finished so onStop
            // does not use the null info.
            NotificationManager manager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));

            manager.cancel(downloadInfoId);
            finishDownload();
        } else {
            UpdateInfo updateInfo = downloadInfo.updateInfo;

            setContentView(updateInfo.contentLayoutId);

            // Hidden while the dialog is visible; onStop shows it again unless finished.
            downloadManager.hideNotification(downloadInfo);
            progressBar = ((ProgressBar) findViewById(updateInfo.progressBarId));
            percentText = ((TextView) findViewById(updateInfo.percentTextId));
            sizeText = ((TextView) findViewById(updateInfo.sizeTextId));
            hideButton = ((Button) findViewById(updateInfo.hideButtonId));
            deleteButton = ((Button) findViewById(updateInfo.stopButtonId));
            // Created before the progress setters below so their initial redraw is posted.
            progressHandler = new DownloadDialogSecondHandler(this);
            ((TextView) findViewById(updateInfo.dialogTitleId)).setText(updateInfo.dialogTitle);
            // Unknown size 0 maps to a max of 100, avoiding a zero max in the percent division.
            if (downloadInfo.fileSize == 0)
                setProgressMax(100);
            else {
                setProgressMax(downloadInfo.fileSize);
            }
            // Closes immediately when the task has already reached the max.
            updateProgress(downloadInfo.task.downloadedBytes);
            hideButton.setOnClickListener(new DownloadDialogSecondHideListener(this));
            deleteButton.setOnClickListener(new DownloadDialogSecondDeleteListener(this));

            receiver = new DownloadDialogSecondReceiver(this);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
            filter.addAction("com.baidu.vslib.wuse.download.download_dialog.update_dialog_progressbar");
            filter.addAction("com.baidu.vslib.wuse.download.download_dialog.finish_dialog");
            filter.addAction("com.baidu.vslib.wuse.download.download_dialog.set_file_size");
            // Broadcasts for other downloads are dropped by the receiver's id check.
            registerReceiver(receiver, filter);
        }
    }

    // Lifecycle

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            // Null when the download was not found, as nothing was registered then.
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onStop() {
        if (!finished) {
            downloadManager.showNotification(downloadInfo);
            // Truncated percent of the bar: 1 of 3 gives 33.
            downloadManager.updateNotificationProgress(downloadInfo, (int) (100.0 * ((double) progressBar.getProgress() / (double) progressBar.getMax())));
        }
        super.onStop();
    }
}
