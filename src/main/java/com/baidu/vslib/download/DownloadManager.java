/*
 * Process-wide registry and launcher for APK downloads keyed by an int id. startDownload builds an
 * optional notification, starts a DownloadTask on a bounded thread pool and records the info in
 * static maps that the dialog activities later read through getInfo. Each notification is built
 * once per info, then shown, hidden or given a percentage as the dialogs appear and stop. The
 * singleton exists only after a getInstance call with a non-null context; calls with null return
 * whatever already exists.
 */
package com.baidu.vslib.download;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.RemoteViews;

import com.baidu.vslib.update.UpdateChecker;
import com.baidu.vslib.update.UpdateInfo;
import com.baidu.vslib.util.CommonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DownloadManager {
    private static DownloadManager instance;

    Context context;
    NotificationManager notificationManager;

    @SuppressLint("UseSparseArrays")
    static Map<Integer, DownloadInfo> downloadInfos = new HashMap<Integer, DownloadInfo>();
    /**
     * Per-id completion flags, set false when a download starts.
     */
    static SparseBooleanArray downloadCompleted = new SparseBooleanArray();

    static boolean interrupted = false;
    static boolean fileExists = false;
    static String pendingApkPath = "";

    private static final ThreadFactory threadFactory = new DownloadThreadFactory();
    /**
     * Three core threads, up to 128 total, with a queue of 10: once three run, new tasks queue,
     * and extra threads start only when the queue is full; beyond that the default policy rejects
     * with an exception.
     */
    private static final Executor executor = new ThreadPoolExecutor(3, 128, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10), threadFactory);

    public static int getApkId(String url) {
        // Everything after the first ".apk" is ignored, so query parameters do not change the id.
        String targetBase = url.split("\\.apk")[0] + "\\.apk";
        // A URL with no .apk is kept whole before the suffix is added, so it still gets an id.
        return targetBase.hashCode();
    }

    public static DownloadManager getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    private DownloadManager(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    public static void markInterrupted() {
        // Static, so the flag is shared by every download in the process.
        interrupted = true;
    }

    /**
     * Builds the notification and stores it on the info without posting it. With an intent it is
     * ongoing and opens that dialog on tap; without one it auto-cancels and dismissing it launches
     * DownloadDialog with the delete behavior, which stops the task.
     */
    private void buildNotification(DownloadInfo downloadInfo, Intent intent) {
        UpdateInfo updateInfo = downloadInfo.updateInfo;
        if (notificationManager == null) {
            // Fetched lazily here, so showNotification and updateNotificationProgress need an
            // earlier buildNotification call.
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Notification notification = new Notification(
                updateInfo.iconResId, updateInfo.tickerText, System.currentTimeMillis());
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), updateInfo.notificationLayoutId);

        if (updateInfo.icon != null) {
            remoteViews.setBitmap(updateInfo.iconViewId, "setImageBitmap", updateInfo.icon);
        } else {
            remoteViews.setImageViewResource(updateInfo.iconViewId, updateInfo.iconResId);
        }
        remoteViews.setTextViewText(updateInfo.titleViewId, updateInfo.description + "等待下载中");
        notification.contentView = remoteViews;
        if (intent != null) {
            notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;
            // The download id as request code keeps each download's PendingIntent distinct.
            notification.contentIntent = PendingIntent.getActivity(context, downloadInfo.id, intent, 0);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                notification.contentIntent = PendingIntent.getActivity(context, downloadInfo.id, intent, 0);
            }
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            intent = new Intent(context, DownloadDialog.class);
            intent.putExtra("com.baidu.vslib.wuse.download.intent_extra.downloadInfo_id", downloadInfo.id);
            intent.putExtra("com.baidu.vslib.wuse.download.intent_extra.behavior", "com.baidu.vslib.wuse.download.intent_extra.behaviordeletedownload");
            notification.deleteIntent = PendingIntent.getActivity(context, downloadInfo.id, intent, 0);
        }
        downloadInfo.notification = notification;
    }

    // Opens the system package installer for the downloaded APK.
    static void installApk(DownloadManager manager, String path) {
        Uri uri = Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the stored context need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        manager.context.startActivity(intent);
    }

    static void deleteFile(String dir, String fileName) {
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    public static boolean containsId(int downloadInfoId) {
        return downloadInfos.containsKey(downloadInfoId);
    }

    public static DownloadInfo getInfo(int downloadInfoId) {
        // Unknown ids give null.
        return downloadInfos.containsKey(downloadInfoId) ? downloadInfos.get(downloadInfoId) : null;
    }

    public static boolean isStorageAvailable(String path) {
        // If the folder is exists, we think the storage is available.
        if (new File(path).exists()) {
            return true;
        }
        // else, if we are trying to write the external storage, and the external
        // storage state is mounted, return true.
        else if (path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())
                && TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    final void cancelNotification(int downloadInfoId) {
        if (notificationManager != null) {
            notificationManager.cancel(downloadInfoId);
        }
    }

    static boolean resetInterrupted() {
        // Clears the shared flag; the return value is always false.
        interrupted = false;
        return false;
    }

    protected final void showNotification(DownloadInfo downloadInfo) {
        // Posts under the download id, which cancelNotification later uses to remove it.
        notificationManager.notify(downloadInfo.id, downloadInfo.notification);
        if (downloadInfo.task != null) {
            downloadInfo.task.showProgress = true;
        }
    }

    /**
     * progress is a 0 to 100 percentage; the bar's max is fixed at 100 to match.
     */
    protected final void updateNotificationProgress(DownloadInfo downloadInfo, int progress) {
        Notification notification = downloadInfo.notification;
        UpdateInfo updateInfo = downloadInfo.updateInfo;

        RemoteViews rv = notification.contentView;
        rv.setTextViewText(updateInfo.percentViewId, progress + "%");
        rv.setProgressBar(updateInfo.progressViewId, 100, progress, false);
        notificationManager.notify(downloadInfo.id, notification);
    }

    public final void startDownload(DownloadInfo downloadInfo, Class<?> dialogClass) {
        Intent intent = new Intent(context, dialogClass);
        intent.putExtra("com.baidu.vslib.wuse.download.intent_extra.downloadInfo_id", downloadInfo.id);

        // Known id: if the stored info is silent, it is marked not silent and its notification
        // is rebuilt with this intent. Otherwise the user is told it is already downloading. A
        // silent caller info does nothing.
        if (containsId(downloadInfo.id)) {
            if (!downloadInfo.silent) {
                if (containsId(downloadInfo.id) && downloadInfos.get(downloadInfo.id).silent) {
                    // The stored info is updated and the caller's copy is discarded.
                    DownloadInfo stored = downloadInfos.get(downloadInfo.id);
                    stored.silent = false;
                    buildNotification(stored, intent);
                    showNotification(stored);
                } else {
                    CommonUtils.showToast(context, "已经在下载了");
                }
            }
        } else {
            // The network check applies only to new downloads; known ids are handled above.
            if (!CommonUtils.isNetworkAvailable(context)) {
                CommonUtils.showToast(context, downloadInfo.updateInfo.networkErrorToast);
            } else {
                // Notified only for non-silent downloads with no progress listener; a build
                // failure is printed and the download still starts.
                if (!downloadInfo.silent && downloadInfo.progressListener == null) {
                    try {
                        buildNotification(downloadInfo, intent);
                        showNotification(downloadInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                DownloadTask downloadTask = new DownloadTask(this);
                // executeOnExecutor needs Honeycomb or later; older platforms use the default
                // execute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    downloadTask.executeOnExecutor(executor, downloadInfo);
                } else {
                    downloadTask.execute(downloadInfo);
                }
                // Matches the choice above: no notification means showProgress is cleared.
                if (downloadInfo.silent || downloadInfo.progressListener != null) {
                    downloadTask.showProgress = false;
                }
                downloadInfo.task = downloadTask;
                // Registered here so getInfo and the duplicate check above find it on later calls.
                downloadInfos.put(downloadInfo.id, downloadInfo);
                downloadCompleted.put(downloadInfo.id, false);
                // Keyed by the hash of the app name, not the download id.
                UpdateChecker.downloadingApps.put(downloadInfo.updateInfo.name.hashCode(), true);
            }
        }
    }

    public final void hideNotification(DownloadInfo downloadInfo) {
        // Same id as notify, so this removes exactly this download's notification.
        cancelNotification(downloadInfo.id);
        if (downloadInfo.task != null) {
            downloadInfo.task.showProgress = false;
        }
    }
}
