/*
 * Receives a clicked view and the position tagged on it.
 */
package com.baidu.wuse.ui;

import android.view.View;

public interface OnItemClickCallback {
	void onItemClick(View view, int position);
}
