/*
 * Receives a JSON string reported by page script through PublishJsDispatch.
 */
package com.baidu.wuse.js;

public interface JSCallback{
	public void OnGotProduct(String jsonString);
}
