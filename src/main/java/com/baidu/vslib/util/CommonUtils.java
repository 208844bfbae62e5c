/*
 * Small static helpers for readable byte sizes, short toasts, network availability and
 * empty-string checks.
 */
package com.baidu.vslib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Toast;

public final class CommonUtils {

    public static String formatSize(double size) {
        double s = size;
        String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int i = 0;
        // Divides by 1024 while the value is at least 1024 and a larger unit remains, so 1536
        // becomes "1.50KB" and anything beyond TB stays in TB; the decimal separator follows the
        // default locale.
        while ((s >= 1024) && (i < units.length - 1)) {
            s /= 1024.;
            i++;
        }
        return String.format("%.2f%s", s, units[i]);
    }

    public static void showToast(Context ctx, String text) {
        Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager conMgr = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network, meaning no connection, is reported as unavailable.
        return conMgr.getActiveNetworkInfo() != null ? conMgr.getActiveNetworkInfo()
                .isAvailable() : false;
    }

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    public static boolean isEmpty(String s) {
        return !isNotEmpty(s);
    }
}
