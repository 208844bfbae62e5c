/*
 * WebView script bridge that forwards OnGotProduct strings to a JSCallback, or drops them when
 * none was given.
 */
package com.baidu.wuse.js;

import android.webkit.JavascriptInterface;

public class PublishJsDispatch {
	private JSCallback mCB = null;
	public PublishJsDispatch(JSCallback cb){
		mCB = cb;
	}
	
    @JavascriptInterface
	public void OnGotProduct(String jsonString){
		if(mCB != null)
			mCB.OnGotProduct(jsonString);
	}

	
}
