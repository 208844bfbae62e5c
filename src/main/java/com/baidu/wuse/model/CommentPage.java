package com.baidu.wuse.model;

import java.util.LinkedList;
import java.util.List;

public final class CommentPage {
	
	public List<CommentThread> comments = new LinkedList<CommentThread>();
	
	/**
	 * Set separately, so it need not equal comments.size().
	 */
	public int totalCount;
}
