/*
 * Collects a task's query parameters and body, then turns them into a GET or POST request when the
 * task first asks for it. The query string is appended to the base URL, and a POST body is chosen
 * by priority. Any failure yields a null request, which makes the pool reject the task.
 */
package com.baidu.wuse.http;

import android.util.Log;

import com.baidu.wuse.jni.JniCommon;
import com.baidu.wuse.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class RequestBuilder {
	
	final HttpTask owner;
	
	private String baseUrl;
		
	private boolean usePost;
	
	private List<NameValuePair> queryParams;
	
	private List<NameValuePair> formParams;
	 
	private MultipartEntity entity;
	
	/**
	 * Set through HttpTask.setJsonBody; it is used only for POST when no multipart entity is set.
	 */
	JSONObject jsonBody;
	
	public RequestBuilder(HttpTask task, String url, Boolean isPost) {
		owner = task;

		jsonBody = null;
		entity = null;
		usePost = true;
		queryParams = new ArrayList<NameValuePair>();
		formParams = new ArrayList<NameValuePair>();

		baseUrl = url;
		usePost = isPost;
	}
	
	
	public HttpUriRequest build() {
		HttpUriRequest request = null;
		
		try {
			String requestURL = baseUrl;
			// With no query params, the URL is the base URL unchanged and no '?' is added.
			if (queryParams.size() > 0) {
				requestURL = baseUrl + "?" + QueryString.build(queryParams);
			}
			Log.d("devlog","<HttpTask> URL："+requestURL);
			
			if (usePost) {
				HttpPost postRequest = new HttpPost(requestURL);
				if (entity != null) {
					postRequest.setEntity(entity);
				} else
				{
					// Body priority: the multipart entity first, then the JSON body as UTF-8 bytes
					// passed through JniCommon.safeEncodeP, then URL-encoded form params. If the
					// JSON step throws, the POST is sent without a body.
					if (jsonBody != null) {
						try
						{
							ByteArrayEntity btArrayEntity = new ByteArrayEntity(JniCommon.safeEncodeP(jsonBody.toString().getBytes("UTF8")));
							postRequest.setEntity(btArrayEntity);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else {
						postRequest.addHeader("Content-Type",
								"application/x-www-form-urlencoded");
						if (formParams != null && !formParams.isEmpty()) {
							try {
								postRequest.setEntity(new UrlEncodedFormEntity(
										formParams, "UTF-8"));
							} catch (UnsupportedEncodingException e) {
								Logger.log("HttpTask", "UrlEncodedFormEntity", e);
							}
						}
					}
				}
				request = postRequest;
			} else {
				request = new HttpGet(requestURL);
			}
			
			// Every request, GET or POST, asks for gzip responses.
			request.addHeader("Accept-Encoding", "gzip");
			
		} catch (Exception ex) {
			request = null;
		}
		
		return request;
	}
	
	public void addQueryParam(String key, String value){
		queryParams.add(new BasicNameValuePair(key, value));
	}
}
