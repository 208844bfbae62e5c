/*
 * Formats dates as year-month-day with 24-hour time in the default locale. A new SimpleDateFormat
 * is made for every call, so no formatter state is shared between callers.
 */
package com.baidu.wuse.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /** For example "2014-05-20 13:07". */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
