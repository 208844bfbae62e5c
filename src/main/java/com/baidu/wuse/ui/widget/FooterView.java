package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.view.View;

/**
 * Blank space after the last row of a list.
 */
public class FooterView extends View {
	public FooterView(Context context) {
		super(context);
		setMinimumHeight((int) (20 * context.getResources().getDisplayMetrics().density));
	}
}
