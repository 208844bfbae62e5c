/*
 * Turns a plain view click into a call to params.positiveListener with params.dialog and
 * BUTTON_POSITIVE, so positiveListener must be set before the first click.
 */
package com.baidu.vslib.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {

    final DialogParams params;

    public PositiveClickListener(DialogParams params) {
        super();
        this.params = params;
    }

    @Override
    public final void onClick(View v) {
        this.params.positiveListener.onClick(this.params.dialog,
                DialogInterface.BUTTON_POSITIVE);
    }
}
