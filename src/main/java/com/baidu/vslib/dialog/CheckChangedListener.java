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
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.params.checkboxListener.onCheckedChanged(buttonView, isChecked);
	}
}
