package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wuse.R;

/**
 * Tab bar at the top of the search results.
 */
public class SearchResultTopView extends LinearLayout implements
		View.OnClickListener {
	/** Context. */
	private Context context;
	/** Separation horizon line. */
	private ImageView dividerLine;

	/** Label of TextView button. */
	private TextView shopsButton, userButton, goodButton;
	/** Flag passed to the tab change listener. */
	private boolean isDynamic = false;
	private OnSearchTabChangeListener changeListener;
	
	/** Construct from code. */
	public SearchResultTopView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/** Construct from XML. */
	public SearchResultTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * Initialize the view.
	 */
	private void initViews() {
		LayoutInflater layoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.search_result_top_view, this, true);
		
		shopsButton = (TextView) this.findViewById(R.id.shops_button);
		shopsButton.setOnClickListener(this);
		userButton = (TextView) this.findViewById(R.id.user_button);
		userButton.setOnClickListener(this);
		goodButton = (TextView) this.findViewById(R.id.good_button);
		goodButton.setOnClickListener(this);
		// The goods tab starts selected.
		goodButton.setSelected(true);

		dividerLine = (ImageView) findViewById(R.id.top_view_horizon_line_divider);
	}

	/**
	 * Set the labels of buttons.
	 */
	public final void setButtonLabels() {
		// Changes only the labels; the tab ids sent to the listener stay the same.
		goodButton.setText(R.string.user);
		userButton.setText(R.string.special);
	}

	/**
	 * Select the corresponding tab.
	 * 
	 * @param tabId Id of the tab.
	 */
	public final void selectTab(int tabId) {
		// Tab ids: 0 user, 1 shops, 2 goods, matching onClick. Other ids leave the selection
		// unchanged.
		switch (tabId) {
		case 0:
			shopsButton.setSelected(false);
			userButton.setSelected(true);
			goodButton.setSelected(false);
			break;
		case 1:
			shopsButton.setSelected(true);
			userButton.setSelected(false);
			goodButton.setSelected(false);
			break;
		case 2:
			shopsButton.setSelected(false);
			userButton.setSelected(false);
			goodButton.setSelected(true);
			break;
		}
	}

	/** Click to switch. */
	@Override
	public void onClick(View view) {
		int tabId = -1;
		boolean tabChanged = false;
		switch (view.getId()) {
		case R.id.shops_button:
			// Tapping the already selected tab sends nothing.
			if (!view.isSelected()) {
				userButton.setSelected(false);
				goodButton.setSelected(false);
				tabId = 1;
				tabChanged = true;
			}
			break;
		case R.id.user_button:
			if (!view.isSelected()) {
				shopsButton.setSelected(false);
				goodButton.setSelected(false);
				tabId = 0;
				tabChanged = true;
			}
			break;
		case R.id.good_button:
			if (!view.isSelected()) {
				shopsButton.setSelected(false);
				userButton.setSelected(false);
				tabId = 2;
				tabChanged = true;
			}
			break;
		}
		// The tapped tab is selected even with no listener to tell.
		if (tabChanged) {
			view.setSelected(true);
			if (changeListener != null) {
				changeListener.onSearchTabChanged(this.isDynamic, tabId);
			}
		}
	}

	/** Disable click events. */
	@Override
	public void setClickable(boolean isClickable) {
		this.shopsButton.setClickable(isClickable);
		this.userButton.setClickable(isClickable);
		this.goodButton.setClickable(isClickable);
		// Clicks land on the child buttons, so the flag must reach them as well.
		super.setClickable(isClickable);
	}

	/**
	 * Set whether is the dynamic view used.
	 */
	public void setIsDynamic(boolean isDynamic) {
		this.isDynamic = isDynamic;
	}
	
	/**
	 * Set the listener notified when the tab changes.
	 */
	public void setOnClickChangeListener(OnSearchTabChangeListener listener) {
		this.changeListener = listener;
	}
}
