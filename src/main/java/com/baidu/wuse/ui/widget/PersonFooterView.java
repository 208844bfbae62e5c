/*
 * Inflates the footer layout into this view and sends message 23001 to the handler when the
 * create-collection button is tapped. The two visibility setters act on different views: the
 * footer_content view and the button. Each takes View.VISIBLE, INVISIBLE or GONE.
 */
package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.wuse.R;

/**
 * Footer of the own person page with the create-collection button (23001 to the handler).
 */
public class PersonFooterView extends LinearLayout implements View.OnClickListener {
	private Handler handler;
	private View albumButton;

	public PersonFooterView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.person_footer_view, this, true);
		albumButton = findViewById(R.id.footer_create_album);
		albumButton.setOnClickListener(this);
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Shows or hides the whole footer.
	 */
	public final void setFooterVisibility(int visibility) {
		// The content view is looked up on every call rather than kept in a field.
		findViewById(R.id.footer_content).setVisibility(visibility);
	}

	/**
	 * Shows or hides the create-collection button.
	 */
	public final void setAlbumVisibility(int visibility) {
		albumButton.setVisibility(visibility);
	}

	@Override
	public void onClick(View view) {
		// Only the button has this listener, so any tap here means create-collection. With no
		// handler set, the tap is dropped.
		if (handler != null)
			handler.sendEmptyMessage(23001);
	}
}
