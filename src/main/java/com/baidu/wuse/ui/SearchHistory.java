/*
 * Serializable holder for search keywords, kept in a list that starts empty.
 */
package com.baidu.wuse.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class SearchHistory implements Serializable {

	// 搜索关键字
	public List<String> items = new ArrayList<String>();

}
