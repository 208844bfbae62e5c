package com.baidu.vslib.dialog;

import android.widget.CompoundButton;

/**
 * Passes check changes unchanged to params.checkboxListener, which must be non-null.
 */
public final class CheckChangedListener implements CompoundButton.OnCheckedChangeListener {

	final DialogParams params;

	public CheckChangedListener(DialogParams params) {
		super();
		this.params = params;
	}

	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		this.params.checkboxListener.onCheckedChanged(arg0, arg1);
	}
}
