/*
 * Percent-encodes strings as UTF-8 and splits a URL's query into a key-to-value map.
 */
package com.baidu.wuse.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class UrlUtils {

    public static String urlEncode(String url) {
        String ret = "";
        // Blank input returns an empty string instead of encoding the whitespace.
        if (CommonUtils.isBlank(url))
            return ret;
        ret = new String();
        try {
            ret = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    public static Map<String,String> parseQuery(String url) {
		String query="";
		try {
			// A MalformedURLException leaves query empty, which splits into a single empty piece
			// that is skipped, so the map comes back empty.
			query = new URL(url).getQuery();
		} catch (MalformedURLException e) {
			
		}
		Map<String,String> map = new HashMap<String,String>();
		if(query != null){
			String[] split = query.split("&");
			for (String keyValue : split) {
				// The -1 limit keeps trailing empty values, so "k=" maps k to an empty string.
				// Pieces without exactly one "=", such as "flag" or "a=b=c", are skipped, and a
				// later duplicate key overwrites an earlier one.
				String[] parts = keyValue.split("=", -1);
				if(parts.length == 2){
					map.put(parts[0], parts[1]);
				}
			}
		}
		
		return map;
    }
}
