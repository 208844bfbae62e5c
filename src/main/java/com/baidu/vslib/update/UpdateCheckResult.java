package com.baidu.vslib.update;

/**
 * 升级检查结果。
 * 
 */
public enum UpdateCheckResult {
    /**
     * 已经是最新版本。
     */
    ALREADY_UP_TO_DATE,

    /**
     * 发现新版本。
     */
    NEWER_VERSION_FOUND,

    /**
     * 检查版本失败。
     */
    ERROR_CHECK_VERSION
}
