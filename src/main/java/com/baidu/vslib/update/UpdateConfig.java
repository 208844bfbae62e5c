/*
 * Supplies every user-visible text and every layout or view resource id the update flow needs, so
 * the library itself carries no resources. Callers get each value through its own getter.
 */
package com.baidu.vslib.update;

/**
 * Texts and resource ids of the update dialogs and notifications. UpdateConfigImpl gives defaults;
 * the app overrides them.
 */
public interface UpdateConfig {
    String getDialogTitle();

    String getNewVersionLeftButton();

    String getNewVersionRightButton();

    String getDownloadNetworkErrorToast();

    String getDownloadIoErrorToast();

    String getLoadingMessage();

    String getNewestVersionToast();

    String getLoadingNetworkErrorToast();

    String getLineFeed();

    String getApkWelcome();

    String getApkVersion();

    String getApkSizeDefault();

    String getApkSize();

    String getNotificationStartText();

    String getNotificationText();

    /**
     * The custom notification layout and the ids of the views inside it.
     */
    int getNotificationLayout();

    int getNotificationImageViewId();

    int getNotificationFileNameId();

    int getNotificationProgressId();

    int getNotificationRateId();

    /**
     * The download-progress dialog layout and its views, including the hide and cancel buttons.
     */
    int getDownloadDialogLayout();

    int getDialogProgressId();

    int getDialogProgressPercentId();

    int getDialogProgressNumberId();

    int getHideButtonId();

    int getCancelButtonId();

    /**
     * Theme and layout of the new-version prompt, and the ids of its parts.
     */
    int getDialogStyle();

    int getDialogLayout();

    int getPositiveButtonId();

    int getNegativeButtonId();

    int getContentId();

    int getTitleId();

    int getMessageId();

    int getCheckboxId();

    String getCheckboxText();
}
