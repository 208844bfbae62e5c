/*
 * Base for HTTP tasks whose reply is handled as text: onResponse reads the body and passes it to
 * onSuccess, or passes the error kind to onFailure, which does nothing unless overridden.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.http.ExceptionKind;
import com.baidu.wuse.http.HttpTask;
import com.baidu.wuse.util.CommonUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;

public abstract class StringResponseRequest extends HttpTask {

	public StringResponseRequest(Context context, String urlString,
			boolean isPost) {
		super(context, urlString, isPost);
	}

	public abstract void onSuccess(String response);

	public void onFailure(ExceptionKind exception) {
	}

	@Override
	public final void onResponse(HttpResponse response, ExceptionKind exception) {
		if (exception == ExceptionKind.NO_EXCEPTION) {
			String more = null;
			try {
				// If reading throws, the IOException is printed and onSuccess still runs, with
				// null.
				more = CommonUtils.readResponse(response);
			} catch (IOException e) {
				e.printStackTrace();
			}
			onSuccess(more);
		} else {
			onFailure(exception);
		}
	}

}
