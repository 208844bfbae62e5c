/*
 * Click listener that forwards to DialogParams.negativeListener, which is looked up at click time,
 * so the listener must be set before the button is pressed rather than before this object is
 * built.
 */
package com.baidu.vslib.dialog;

import android.content.DialogInterface;

/**
 * Dialog button action that hands the click on to params.negativeListener.
 */
final class NegativeAction implements DialogInterface.OnClickListener {

    final DialogParams params;

    NegativeAction(DialogParams params) {
        this.params = params;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.params.negativeListener.onClick(dialog, which);
    }
}
