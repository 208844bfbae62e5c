/*
 * Default UpdateConfig in which every int getter returns the one field code and every String
 * getter returns the one field text. An app supplies real values by subclassing and overriding the
 * getters it needs. Anything not overridden keeps sharing those two fields.
 */
package com.baidu.vslib.update;

/**
 * 升级模块配置接口实现.
 * 
 */
public class UpdateConfigImpl implements UpdateConfig {
    /**
     * Shared by all id and layout getters. It is package-private, so only code in this package can
     * assign it directly, not a subclass in another package.
     */
    int code = 0;
    /**
     * Shared by all text getters, with the same package-only access as code.
     */
    String text = "";

    /**
     * Because these getters share one value, a subclass that overrides the layout but not the view
     * ids gets the same number for every view.
     */
    @Override
    public int getNotificationLayout() {
        return code;
    }

    @Override
    public int getNotificationImageViewId() {
        return code;
    }

    @Override
    public int getNotificationFileNameId() {
        return code;
    }

    @Override
    public int getNotificationProgressId() {
        return code;
    }

    @Override
    public int getNotificationRateId() {
        return code;
    }

    @Override
    public int getDownloadDialogLayout() {
        return code;
    }

    @Override
    public int getDialogProgressId() {
        return code;
    }

    @Override
    public int getDialogProgressPercentId() {
        return code;
    }

    /**
     * Texts of the prompt dialog and the toasts must each be overridden separately, since
     * assigning text changes all of them together.
     */
    @Override
    public String getDialogTitle() {
        return text;
    }

    @Override
    public String getNewVersionLeftButton() {
        return text;
    }

    @Override
    public String getNewVersionRightButton() {
        return text;
    }

    @Override
    public String getDownloadNetworkErrorToast() {
        return text;
    }

    @Override
    public String getDownloadIoErrorToast() {
        return text;
    }

    @Override
    public String getLoadingMessage() {
        return text;
    }

    @Override
    public String getNewestVersionToast() {
        return text;
    }

    @Override
    public String getLoadingNetworkErrorToast() {
        return text;
    }

    @Override
    public int getDialogProgressNumberId() {
        return code;
    }

    @Override
    public int getHideButtonId() {
        return code;
    }

    @Override
    public int getCancelButtonId() {
        return code;
    }

    /**
     * The style and layout of the prompt dialog also fall back to code.
     */
    @Override
    public int getDialogStyle() {
        return code;
    }

    @Override
    public int getDialogLayout() {
        return code;
    }

    @Override
    public int getPositiveButtonId() {
        return code;
    }

    @Override
    public int getNegativeButtonId() {
        return code;
    }

    @Override
    public int getContentId() {
        return code;
    }

    @Override
    public int getTitleId() {
        return code;
    }

    @Override
    public int getMessageId() {
        return code;
    }

    @Override
    public int getCheckboxId() {
        return code;
    }

    @Override
    public String getLineFeed() {
        return text;
    }

    @Override
    public String getApkWelcome() {
        return text;
    }

    @Override
    public String getApkVersion() {
        return text;
    }

    @Override
    public String getApkSizeDefault() {
        return text;
    }

    @Override
    public String getNotificationStartText() {
        return text;
    }

    @Override
    public String getApkSize() {
        return text;
    }

    @Override
    public String getNotificationText() {
        return text;
    }

    @Override
    public String getCheckboxText() {
        return text;
    }
}
