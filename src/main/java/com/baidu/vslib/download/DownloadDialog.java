/*
 * Activity that shows progress for one download, found by the id extra in its launching intent.
 * onCreate looks up the DownloadInfo, hides its notification, binds views whose ids come from
 * UpdateInfo, seeds the bar from the task's downloaded bytes and registers a receiver for
 * progress, size and finish broadcasts. Each progress change goes into the bar first, and a
 * coalesced handler message then redraws the size and percent text from it. finishDownload marks
 * the dialog finished; leaving another way, such as back, keeps the flag false so onStop re-posts
 * the notification with the current percentage.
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

public class DownloadDialog extends Activity {
    private Button hideButton;
    /**
     * Set only by finishDownload; when true, onStop skips re-posting the notification.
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
        // At most one redraw message is queued, so a burst of updates before it runs collapses
        // into one redraw that reads the bar's latest values.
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
            // Reaching the max, e.g. 5000 of 5000, closes the dialog as finished.
            if (progress == progressBar.getMax()) {
                finishDownload();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Plain finish leaves finished false, so onStop restores the notification.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // Passing null never creates the manager, so this is null unless a download was started
        // earlier in this process.
        downloadManager = DownloadManager.getInstance(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int downloadInfoId = intent.getIntExtra(
                "com.baidu.vslib.wuse.download.intent_extra.downloadInfo_id", 0);
        // 0 is the default for a missing extra and is treated as no download.
        if ((downloadInfoId != 0) && (downloadManager != null)) {
            downloadInfo = downloadManager.getInfo(downloadInfoId);
        }
        if (downloadInfo == null) {
            // Unknown download: clear any notification under that id and close as finished so
            // onStop never reads the null info.
            NotificationManager manager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));

            manager.cancel(downloadInfoId);
            finishDownload();
        } else {
            String name = intent.getStringExtra("com.baidu.vslib.wuse.download.intent_extra.behavior");

            // Reached from the notification's delete intent, so ask the task to stop. Closing is
            // only scheduled, so the setup below still runs, and onStop leaves the notification
            // deleted.
            if ("com.baidu.vslib.wuse.download.intent_extra.behaviordeletedownload".equals(name)) {
                downloadInfo.task.stopRequested = true;
                finishDownload();
            }
            UpdateInfo updateInfo = downloadInfo.updateInfo;

            // The layout and all view ids below come from the download's UpdateInfo.
            setContentView(updateInfo.contentLayoutId);

            // The dialog stands in for the notification while visible; onStop posts it again.
            downloadManager.hideNotification(downloadInfo);
            progressBar = ((ProgressBar) findViewById(updateInfo.progressBarId));
            percentText = ((TextView) findViewById(updateInfo.percentTextId));
            sizeText = ((TextView) findViewById(updateInfo.sizeTextId));
            hideButton = ((Button) findViewById(updateInfo.hideButtonId));
            deleteButton = ((Button) findViewById(updateInfo.stopButtonId));
            // Must exist before the setProgressMax and updateProgress calls below, otherwise their
            // first redraw is skipped.
            progressHandler = new DownloadDialogHandler(this);
            ((TextView) findViewById(updateInfo.dialogTitleId)).setText(updateInfo.dialogTitle);
            // Size 0 means unknown; a max of 100 keeps the percent division off a zero max until a
            // set_file_size broadcast arrives.
            if (downloadInfo.fileSize == 0)
                setProgressMax(100);
            else {
                setProgressMax(downloadInfo.fileSize);
            }
            // If the task already reached the max, this closes the dialog right away.
            updateProgress(downloadInfo.task.downloadedBytes);
            hideButton.setOnClickListener(new HideDownloadListener(this));
            deleteButton.setOnClickListener(new DeleteDownloadListener(this));

            receiver = new DownloadDialogReceiver(this);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
            filter.addAction("com.baidu.vslib.wuse.download.download_dialog.update_dialog_progressbar");
            filter.addAction("com.baidu.vslib.wuse.download.download_dialog.finish_dialog");
            filter.addAction("com.baidu.vslib.wuse.download.download_dialog.set_file_size");
            // The receiver acts only on broadcasts carrying this download's id.
            registerReceiver(receiver, filter);
        }
    }

    // Lifecycle

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            // Registered only when the download was found, hence the null check.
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
            // Percent is progress over max, truncated: 2500 of 10000 gives 25.
            downloadManager.showNotification(downloadInfo);
            downloadManager.updateNotificationProgress(downloadInfo, (int) (100.0 * ((double) progressBar.getProgress() / (double) progressBar.getMax())));
        }
        super.onStop();
    }
}
