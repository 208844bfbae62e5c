/*
 * Dialog subclass that adds only constructors, passing an optional theme resource id straight
 * through to Dialog.
 */
package com.baidu.vslib.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The update prompt's dialog: UpdateChecker gives it a theme and its own content view.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
