package com.baidu.wuse.ui;

/**
 * Declares no methods; the builder only holds it.
 */
public interface DialogCheckCallback {
}
