/*
 * Turns a server reply into a ProtocolResponse plus a typed payload for a ResponseListener.
 * JsonRequest hands the parsed object to parseJson, which reads errno and, on success, has Gson
 * build the payload from the data member using the Type a subclass returns from getResponseType.
 * Transport failures come through onFailure instead, and both paths end in onResponse.
 */
package com.baidu.wuse.protocol;

import android.content.Context;
import android.util.Log;

import com.baidu.wuse.http.ExceptionKind;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

public abstract class ApiRequest<PData> extends JsonRequest {
	// The setting wuse.server, read for each request, points the requests at another server.
	private static final String API_PREFIX = "http://api.service.example/";

    protected ResponseListener<PData> listener = null;

    public ApiRequest(Context context, String apiName, boolean isPost,
            ResponseListener<PData> listener) {
    	// The apiName is appended with no separator, so a prefix given through the property needs
    	// its own trailing slash.
    	super(context, System.getProperty("wuse.server", API_PREFIX) + apiName, isPost);
        this.listener = listener;
    }

    @Override
    public final void onFailure(ExceptionKind exp) {
    	
    	// Final, so every subclass reports transport failures the same way, with null data.
    	ProtocolResponse pres = new ProtocolResponse();
        // generic failure code
        pres.errorCode = 1221;
        
        if (exp == ExceptionKind.NET_EXCEPTION) {
        	// network failure code
        	pres.errorCode = 1222;
        }
        
        onResponse(pres, null);
    }

    @SuppressWarnings("unchecked")
    public void onResponse(ProtocolResponse presponse, Object data) {
        if (listener != null) {
            // The cast is unchecked and erased, so a payload of the wrong type shows up only where
            // the listener uses it.
            listener.onResponse(presponse, (PData) data);
        }
    }
    
    @Override
    public void parseJson(JSONObject response) {
        ProtocolResponse presponse = new ProtocolResponse();
        // generic failure code until the server reports one
        presponse.errorCode = 1221;

        PData data = null;
        String str_debug = null;
        if (response != null) {
            try {
                if (response.has("errno")) {
					 presponse.errorCode = response.getInt("errno");
                    // This runs before the has check, so a reply with errno but no data throws
                    // here, and the catch keeps the errno already read with null data.
                    String jString = response.get("data").toString();
					if (presponse.isSuccess() && response.has("data")) {
						data = new Gson().fromJson(jString, getResponseType());
                    }
                }
                
            } catch(Exception e) {
            	str_debug = e.getMessage();
            }
        }
        if (str_debug != null) {
        	Log.d("json_error", str_debug);
        }

        onResponse(presponse, data);
    }

    public abstract Type getResponseType();
}
