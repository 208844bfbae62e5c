/*
 * Static helpers: reading HTTP response bodies as text, including gzip-encoded ones; blank-string
 * checks; screen width; setting decoded text on views; and signing image URLs, either from
 * selected query parameters found by UrlUtils.parseQuery or from the whole URL via ImageUrlSigner.
 */
package com.baidu.wuse.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public final class CommonUtils {

	/**
	 * Read screen width in pixel
	 * 
	 * @param context
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Returns null for a null response. Otherwise the body is gunzipped if any Content-Encoding
	 * header contains "gzip" in any letter case, and is otherwise read by EntityUtils.toString.
	 */
	public static String readResponse(HttpResponse response) throws IOException {
		if (response == null)
			return null;
		String streamStr = null;
		boolean isGzip = false;
		Header[] headers = response.getHeaders("Content-Encoding");
		if (headers != null && headers.length > 0) {
			for (Header header : headers) {
				if (header.getValue().toLowerCase(Locale.getDefault())
						.indexOf("gzip") >= 0) {
					Logger.log("gzip");
					isGzip = true;
					break;
				}
			}
		}

		if (isGzip) {
			InputStream content = response.getEntity().getContent();
			GZIPInputStream gzipInputStream = null;
			try {
				gzipInputStream = new GZIPInputStream(content);
				// The reader uses the platform default charset, and readLine strips line
				// terminators, so a gzipped body "a\nb" comes back as "ab".
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						gzipInputStream));
				String line = "";
				StringBuffer result = new StringBuffer();
				while ((line = reader.readLine()) != null) {
					result.append(line);
				}
				streamStr = result.toString();
			} finally {
				if (gzipInputStream != null)
					gzipInputStream.close();
				content.close();
			}
		} else {
			streamStr = EntityUtils.toString(response.getEntity());
		}
		return streamStr;
	}
	
    public static void setDecodedText(TextView view, String text){
    	view.setText(StringUtils.decode(text));
    }
    
    public static boolean isBlank(String str) {
        // Whitespace-only strings count as blank: "  " trims to length 0.
        return str == null || str.trim().length() == 0;
    }
    

    
	public static String value = "";
	
	/**
	 * Returns an empty string for null or empty input.
	 */
	public static String buildImageUrl(String url) {
		String finalUrl = "";
		if(TextUtils.isEmpty(url))
			return finalUrl;
		
		// A malformed URL or one with no query yields an empty map, which leads to signing the
		// whole url string.
		Map<String, String> parseQuery = UrlUtils.parseQuery(url);
		// When all five keys are present, only size and src are signed, with quality appended
		// unless it is "70"; size=a, src=b, quality=80 signs "ab80". Values are used as they
		// appear, not URL-decoded.
		if(parseQuery.containsKey("quality") && parseQuery.containsKey("sec") && parseQuery.containsKey("size") && parseQuery.containsKey("di") && parseQuery.containsKey("src")){
				if(TextUtils.equals("70", parseQuery.get("quality")))
					finalUrl = ImageUrlSigner.sign(parseQuery.get("size")+parseQuery.get("src"));
				else
					finalUrl = ImageUrlSigner.sign(parseQuery.get("size")+parseQuery.get("src")+parseQuery.get("quality"));
		}else{
			finalUrl = ImageUrlSigner.sign(url);
		}
		return finalUrl;
	}

}
