/*
 * Click listener that forwards to DialogParams.positiveListener, which is looked up at click time,
 * so the listener must be set before the button is pressed rather than before this object is
 * built.
 */
package com.baidu.vslib.dialog;

import android.content.DialogInterface;

/**
 * Dialog button action that hands the click on to params.positiveListener.
 */
final class PositiveAction implements DialogInterface.OnClickListener {

    final DialogParams params;

    PositiveAction(DialogParams params) {
        this.params = params;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.params.positiveListener.onClick(dialog, which);
    }
}
