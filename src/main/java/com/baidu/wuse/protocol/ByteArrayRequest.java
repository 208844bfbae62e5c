/*
 * Fetches a URL and hands the raw response body to a ByteArrayCallback, which is called once per
 * response whether or not the transfer worked.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.http.HttpTask;
import com.baidu.wuse.http.ExceptionKind;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Downloads the response body as a byte array
 */
public final class ByteArrayRequest extends HttpTask {

    private ByteArrayCallback mCallback;

    public ByteArrayRequest(Context context, String urlString, ByteArrayCallback callback) {
        // A download is a GET.
        super(context, urlString, false);
        mCallback = callback;
    }

    @Override
    public final void onResponse(HttpResponse response, ExceptionKind exception) {
        // Stays null when the task reports an exception, the response is missing or reading the
        // entity throws, so the callback receives null for every failure.
        byte[] data = null;
        if (exception == ExceptionKind.NO_EXCEPTION && response != null) {
            try {
                data = EntityUtils.toByteArray(response.getEntity());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // With no callback the downloaded bytes are discarded.
        if (mCallback != null) {
            mCallback.onBytesReceived(data);
        }
    }

}
