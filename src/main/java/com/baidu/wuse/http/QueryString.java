/*
 * Joins name-value pairs into a URL query string without encoding anything.
 */
package com.baidu.wuse.http;

import java.util.List;

import org.apache.http.NameValuePair;

final class QueryString {

	private QueryString() {
	}

	/**
	 * Joins the pairs as k=v&k2=v2. Values are not encoded here: the requests encode their
	 * free-text values themselves.
	 */
	static String build(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair p : params) {
			// The separator goes only between pairs, e.g. [a=1, b=null] gives a=1&b=.
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(p.getName()).append('=');
			if (p.getValue() != null) {
				sb.append(p.getValue());
			}
		}
		return sb.toString();
	}
}
