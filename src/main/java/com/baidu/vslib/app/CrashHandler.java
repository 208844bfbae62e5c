/*
 * On an uncaught exception, writes package and build details and the stack trace with its cause
 * chain to a timestamped text file under AppInfo.logDir. When an OutOfMemoryError appears anywhere
 * in the chain, it also dumps the heap to an hprof file. It then either restarts the app or hands
 * the exception to the handler that was installed before this one. The restart check reads and
 * updates the last restart time in AppPrefs, so restarts are spaced by more than
 * BaseApplication.restartDelay. Files are written only when external storage is mounted.
 */
package com.baidu.vslib.app;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;

import com.baidu.vslib.util.AppInfo;
import com.baidu.vslib.util.AppPrefs;
import com.baidu.vslib.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Insertion order is kept, so the log lists package and version lines first and the Build
     * fields between the two separator rows.
     */
    private final Map<String, String> deviceInfo = new LinkedHashMap<String, String>();
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
            Locale.US);
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        // BaseApplication.onCreate builds this object before replacing the default handler, so
        // this field holds the earlier handler.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Returns the file name whether or not the file was written; it stays null only if building
     * the name throws.
     */
    private String saveCrashLog(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey())
                    .append("=")
                    .append(entry.getValue())
                    .append("\n");
        }
        StringWriter wr = new StringWriter();
        PrintWriter pw = new PrintWriter(wr);
        ex.printStackTrace(pw);
        // Each cause is printed again as its own full trace after the main trace.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        sb.append(wr.toString());
        String filename = null;
        try {
            filename = String.format("crash-%s.txt", dateFormat.format(new Date()));
            // When storage is not mounted, nothing is written but the name is still returned.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String logPath = AppInfo.logDir;
                File path = new File(logPath);
                if (!path.exists()) {
                    path.mkdirs();
                }
                // logDir ends with "/", so plain concatenation gives the full file path.
                FileOutputStream fos = new FileOutputStream(logPath + filename);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
        } catch (Exception e) {
            Logger.error("an error occured while writing file..." + e.getMessage());
        }
        return filename;
    }

    private void collectDeviceInfo(Context ctx) {
        deviceInfo.put("PackageName", ctx.getPackageName());
        deviceInfo.put("VersionName", AppInfo.versionName);
        deviceInfo.put("VersionCode", String.valueOf(AppInfo.versionCode));
        deviceInfo.put("ChannelCode", AppInfo.channel);
        deviceInfo.put("VLibVerCode", String.valueOf(61));
        deviceInfo.put("=", "==============================");
        // Reflection reads every declared field of Build; a field whose get or toString throws is
        // skipped without a log line.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get("")
                        .toString());
            } catch (Exception e) {
            }
        }
        deviceInfo.put("==", "=============================");
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        Logger.error("uncaught exception @ thread " + thread.getId() + ", err: " + e);
        try {
            collectDeviceInfo(BaseApplication.getInstance());
            saveCrashLog(e);
            // The class comparison is exact, so subclasses of OutOfMemoryError do not count; the
            // loop below walks the cause chain until it finds one or the chain ends.
            boolean throwedOom = OutOfMemoryError.class.equals(e.getClass());
            if (!throwedOom) {
                Throwable ex = e.getCause();
                while (ex != null) {
                    if (OutOfMemoryError.class.equals(ex.getClass())) {
                        throwedOom = true;
                        break;
                    } else {
                        ex = ex.getCause();
                    }
                }
            }
            if (throwedOom) {
                try {
                    String filename = String.format("crash-%s.hprof",
                            dateFormat.format(new Date()));
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        String logPath = AppInfo.logDir;
                        File path = new File(logPath);
                        if (!path.exists()) {
                            path.mkdirs();
                        }
                        // The heap dump is attempted only for OutOfMemoryError, and a failure is
                        // only logged so the restart decision below still runs.
                        Debug.dumpHprofData(logPath + filename);
                    }
                } catch (Exception dumpError) {
                    Logger.error("couldn't dump hprof:" + dumpError.getMessage());
                }
            }
        } catch (Exception logError) {
            Logger.warn("error writing crash log");
        } finally {
            // restart only if the last restart is older than restartDelay
            boolean toRestart = false;
            // The finally block runs even if logging failed, so every crash is either restarted or
            // forwarded. Example: with restartDelay 60000 and a last restart 30000 ms ago, 30000
            // is not greater than 60000, so the exception is forwarded. On a first crash, last is
            // -1, the difference is large and a restart happens.
            BaseApplication app = BaseApplication.getInstance();
            if (app.restartActivity != null) {
                AppPrefs prefs = AppPrefs.getInstance(app);
                long last = prefs.getLastRestartMillis();
                long now = System.currentTimeMillis();
                if (now - last > app.restartDelay) {
                    // The time is stored before restarting because restartApp ends the process
                    // with System.exit.
                    prefs.setLastRestartMillis(now);
                    toRestart = true;
                }
            }
            if (toRestart) {
                BaseApplication.restartApp(app.restartActivity);
            } else {
                defaultHandler.uncaughtException(thread, e);
            }
        }
    }
}
