package com.baidu.wuse.ui.widget;

/**
 * Told by SearchResultTopView when a tab is tapped.
 */
public interface OnSearchTabChangeListener {
	/**
	 * @param isDynamic the flag set on the tab bar with setIsDynamic.
	 * @param tabId 0 user, 1 shops, 2 goods.
	 */
	void onSearchTabChanged(boolean isDynamic, int tabId);
}
