/*
 * Covers a fragment's content with one of three page states chosen by setState. The text stays
 * visible in all of them, and the caller fills the text, the button text and the button listener.
 */
package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wuse.R;

/**
 * Page state shown over a fragment's content: empty (icon and text), a message, or a text with a
 * button (retry).
 */
public class EmptyView extends RelativeLayout {
	private ImageView iconView;
	private TextView textView;
	private Button button;

	public EmptyView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.empty_view, this, true);
		iconView = (ImageView) findViewById(R.id.empty_icon);
		textView = (TextView) findViewById(R.id.empty_text);
		button = (Button) findViewById(R.id.empty_button);
		// Being clickable, the view takes taps itself, so they don't reach the content underneath.
		setClickable(true);
		// A new view starts in the empty state, with the icon shown and the button hidden.
		setState(0);
	}

	public final void setText(String text) {
		textView.setText(text);
	}

	public final void setButtonText(String text) {
		button.setText(text);
	}

	public final void setButtonClickListener(View.OnClickListener listener) {
		button.setOnClickListener(listener);
	}

	/**
	 * @param state 0 empty (icon and text), 1 text only, 2 text and button.
	 */
	public final void setState(int state) {
		// Any state other than 0 and 2, such as 1 or an out-of-range value, hides both the icon
		// and the button.
		iconView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
		button.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sets a background colour.
	 */
	public final void setBackground(int color) {
		setBackgroundColor(color);
	}
}
