/*
 * A full-size overlay with a centred spinner image; show makes it visible and starts the frame
 * animation.
 */
package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.wuse.R;

/**
 * Spinner shown over a fragment's content while it loads.
 */
public class LoadingView extends RelativeLayout {
	private ImageView spinner;

	public LoadingView(Context context) {
		super(context);
		spinner = new ImageView(context);
		spinner.setImageResource(R.drawable.loading_progress);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(spinner, params);
		// Clickable so the overlay takes taps meant for the content under it.
		setClickable(true);
	}

	/**
	 * Shows the view and starts the spinner.
	 */
	public final void show() {
		setVisibility(View.VISIBLE);
		((AnimationDrawable) spinner.getDrawable()).start();
	}
}
