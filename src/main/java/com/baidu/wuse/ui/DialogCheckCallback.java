package com.baidu.wuse.ui;

/**
 * Declares no methods; the builder only tests it for null.
 */
public interface DialogCheckCallback {
}
