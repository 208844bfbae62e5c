/*
 * Dialog that applies the bdDialogTheme style resource to every instance it creates.
 */
package com.baidu.wuse.ui;

import android.app.Dialog;
import android.content.Context;

import com.baidu.wuse.R;

public final class BdDialog extends Dialog {
	
	public BdDialog(Context context) {
		super(context, R.style.bdDialogTheme);
	}
}
