/*
 * String checks and URL decoding for text from the server. isBlank delegates to CommonUtils,
 * isEmpty treats whitespace as content, and decode never throws, falling back to the raw text.
 */
package com.baidu.wuse.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class StringUtils {

    private StringUtils() {
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(String str) {
        return CommonUtils.isBlank(str);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * URL-decodes a name as the server sends it (UTF-8); text that does not decode is returned as
     * given, null as "".
     */
    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Plus signs become spaces and percent escapes are decoded, so "a+b%20c" becomes "a b
            // c".
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        } catch (IllegalArgumentException e) {
            // A malformed escape such as the lone % in "50%" makes URLDecoder throw this
            // exception. The text then comes back unchanged, as "50%".
            return text;
        }
    }

    public static String decodeText(String text) {
        return decode(text);
    }
}
