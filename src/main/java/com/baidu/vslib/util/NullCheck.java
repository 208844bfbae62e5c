/*
 * Returns true for null, for "" and for the literal text "NULL" in upper case only.
 */
package com.baidu.vslib.util;

public final class NullCheck {

	public static boolean isNullOrEmpty(String string) {
		return (string == null) || "".equals(string)
				|| "NULL".equals(string);
	}
}
