/*
 * Dialog that applies the WSPopDialog style to each instance; TimedPopupBuilder uses it for its
 * popups.
 */
package com.baidu.wuse.ui;

import android.app.Dialog;
import android.content.Context;

import com.baidu.wuse.R;

public final class PopDialog extends Dialog {

	public PopDialog(Context context) {
		super(context, R.style.WSPopDialog);
	}
}
