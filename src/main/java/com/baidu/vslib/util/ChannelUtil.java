/*
 * Resolves the distribution channel from a cached static field first, then from the private
 * "s_channelIdFile" preferences. Only when that value is empty does it read the first line of the
 * "channel" asset, and it writes the result back so later launches skip the asset. A failed read
 * or an empty line gives "woheni".
 */
package com.baidu.vslib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ChannelUtil {

	/**
	 * volatile so the unlocked first check sees a value fully published by another thread.
	 */
	private static volatile String channelId = null;
	static SharedPreferences prefs;

	protected static String getChannelId(Context ctx) {
		if (channelId == null) {
			synchronized (ChannelUtil.class) {
				if (channelId == null) {
					if (prefs == null) {
						prefs = ctx.getSharedPreferences("s_channelIdFile",
								Context.MODE_PRIVATE);
					}
					String id = prefs.getString("s_channelId", "");

					// The asset read always returns a non-empty value, so after this write the
					// stored value is never empty.
					if (TextUtils.isEmpty(id)) {
						id = readChannelFromAssets(ctx);
						SharedPreferences.Editor edit = prefs.edit();
						edit.putString("s_channelId", id);
						edit.commit();
					}
					channelId = id;
				}
			}
		}
		return channelId;
	}

	private static String readChannelFromAssets(Context context) {
		String channelId;
		InputStream in = null;
		BufferedReader reader = null;
		try {
			in = context.getAssets().open("channel");
			channelId = "woheni";
			if (in != null) {
				reader = new BufferedReader(new InputStreamReader(in));
				channelId = reader.readLine();
				if (CommonUtils.isEmpty(channelId)) {
					channelId = "woheni";
				}
			}
		} catch (Exception ex) {
			channelId = "woheni";
			ex.printStackTrace();
			Logger.error("Error reading channel ID: " + ex.getMessage());
		} finally {
			// The reader is closed before the stream, and a failure while closing is only printed.
			try {
				if (reader != null) {
					reader.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return channelId;
	}
}
