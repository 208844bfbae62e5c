/*
 * Holds one tab's label, icon resource id and int tag, all given to the constructor.
 */
package com.baidu.wuse.model;

/**
 * One tab of the main screen's bottom bar.
 */
public class TabItem {
	public String title;

	public int iconResId;

	public int tag;

	public TabItem(String title, int iconResId, int tag) {
		this.title = title;
		this.iconResId = iconResId;
		this.tag = tag;
	}
}
