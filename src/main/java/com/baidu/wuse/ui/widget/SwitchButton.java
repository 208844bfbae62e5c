/*
 * A CheckBox built from layout XML. It adds no behaviour, so its checked state and listeners are
 * the CheckBox's own.
 */
package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * On/off switch of the settings page.
 */
public class SwitchButton extends CheckBox {
	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
