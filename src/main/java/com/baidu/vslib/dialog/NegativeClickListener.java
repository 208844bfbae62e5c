/*
 * Turns a plain view click into a call to params.negativeListener with params.dialog and
 * BUTTON_NEGATIVE, so negativeListener must be set before the first click.
 */
package com.baidu.vslib.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class NegativeClickListener implements View.OnClickListener {

    final DialogParams params;

    public NegativeClickListener(DialogParams params) {
        super();
        this.params = params;
    }

    @Override
    public final void onClick(View v) {
        this.params.negativeListener.onClick(this.params.dialog,
                DialogInterface.BUTTON_NEGATIVE);
    }
}
