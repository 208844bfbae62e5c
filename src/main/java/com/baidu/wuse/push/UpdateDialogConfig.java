/*
 * Supplies the update library's dialogs and download notification with this app's strings,
 * layouts, view ids and dialog style. getInstance caches one instance behind a SoftReference and
 * stores the Context it was created with. Every string getter resolves a resource through that
 * Context, while the int getters return generated R ids without using it. A new instance, holding
 * the caller's Context, is made only when none exists or the cached one was collected.
 */
package com.baidu.wuse.push;

import android.content.Context;

import com.baidu.vslib.update.UpdateConfigImpl;
import com.baidu.wuse.R;

import java.lang.ref.SoftReference;

public final class UpdateDialogConfig extends UpdateConfigImpl {

    /**
     * Held as a soft reference, so the garbage collector may clear it under memory pressure;
     * getInstance then builds a new one.
     */
    private static SoftReference<UpdateDialogConfig> instanceRef = null;

    /**
     * The Context from the call that created the instance is kept. Later calls get that same
     * instance, and their Context goes unused until the reference is cleared.
     */
    public static UpdateDialogConfig getInstance(Context context) {
        UpdateDialogConfig instance = instanceRef == null ? null : instanceRef.get();
        if (instance == null) {
            instance = new UpdateDialogConfig();
            instance.context = context;
            instanceRef = new SoftReference<UpdateDialogConfig>(instance);
        }
        return instance;
    }

    /**
     * Must be non-null before any string getter runs. getInstance sets it, but an instance made by
     * the constructor alone leaves it null, and those getters would throw NullPointerException.
     */
    protected Context context;

    @Override
    public final String getDialogTitle() {
        return context.getString(R.string.settings_update_dialogTitle);
    }

    @Override
    public final String getNewVersionLeftButton() {
        return context.getString(R.string.settings_update_newVersion_leftButton);
    }

    @Override
    public final String getNewVersionRightButton() {
        return context.getString(R.string.settings_update_newVersion_rightButton);
    }

    @Override
    public final String getDownloadNetworkErrorToast() {
        return context.getString(R.string.settings_update_downloading_toast_error_network);
    }

    @Override
    public final String getDownloadIoErrorToast() {
        return context.getString(R.string.settings_update_downloading_toast_error_io);
    }

    @Override
    public final String getLoadingMessage() {
        return context.getString(R.string.settings_update_loading_message);
    }

    @Override
    public final String getNewestVersionToast() {
        return context.getString(R.string.settings_update_loading_toast_newest);
    }

    @Override
    public final String getLoadingNetworkErrorToast() {
        return context.getString(R.string.settings_update_loading_toast_error_network);
    }

    @Override
    public final String getLineFeed() {
        return context.getString(R.string.line_feed);
    }

    @Override
    public final String getApkWelcome() {
        return context.getString(R.string.settings_update_newVersion_apk_welcome);
    }

    @Override
    public final String getApkVersion() {
        return context.getString(R.string.settings_update_newVersion_apk_version);
    }

    @Override
    public final String getApkSizeDefault() {
        return context.getString(R.string.settings_update_newVersion_apk_size_default);
    }

    @Override
    public final String getApkSize() {
        return context.getString(R.string.settings_update_newVersion_apk_size);
    }

    @Override
    public final String getNotificationStartText() {
        return context.getString(R.string.update_notification_start);
    }

    /**
     * Unlike the other strings, this empty text is not read from resources and needs no Context.
     */
    @Override
    public final String getNotificationText() {
        return "";
    }

    /**
     * From here on the getters return R ids, so a renamed or deleted resource fails at compile
     * time rather than at run time.
     */
    @Override
    public final int getNotificationLayout() {
        return R.layout.notification_layout;
    }

    @Override
    public final int getNotificationImageViewId() {
        return R.id.update_notification_imageView;
    }

    @Override
    public final int getNotificationFileNameId() {
        return R.id.update_notification_fileName;
    }

    @Override
    public final int getNotificationProgressId() {
        return R.id.update_notification_progress;
    }

    @Override
    public final int getNotificationRateId() {
        return R.id.update_notification_rate;
    }

    @Override
    public final int getDownloadDialogLayout() {
        return R.layout.activity_download_dialog;
    }

    @Override
    public final int getDialogProgressId() {
        return R.id.dialog_progress;
    }

    @Override
    public final int getDialogProgressPercentId() {
        return R.id.dialog_progress_percent;
    }

    @Override
    public final int getDialogProgressNumberId() {
        return R.id.dialog_progress_number;
    }

    @Override
    public final int getHideButtonId() {
        return R.id.hide_button;
    }

    @Override
    public final int getCancelButtonId() {
        return R.id.cancel_button;
    }

    /**
     * Style and layout of the general dialog, followed by the ids of its buttons, content, title,
     * message and checkbox.
     */
    @Override
    public final int getDialogStyle() {
        return R.style.RenameDialog;
    }

    @Override
    public final int getDialogLayout() {
        return R.layout.dialog_layout;
    }

    @Override
    public final int getPositiveButtonId() {
        return R.id.positiveButton;
    }

    @Override
    public final int getNegativeButtonId() {
        return R.id.negativeButton;
    }

    @Override
    public final int getContentId() {
        return R.id.content;
    }

    @Override
    public final int getTitleId() {
        return R.id.title;
    }

    @Override
    public final int getMessageId() {
        return R.id.message;
    }

    @Override
    public final int getCheckboxId() {
        return R.id.dialog_checkbox;
    }
}
