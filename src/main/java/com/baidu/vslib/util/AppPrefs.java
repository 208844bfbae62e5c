/*
 * Wraps a private preferences file named after the package. It stores the last crash-restart time,
 * the last update check time as formatted text and an opt-out flag for update checks. One instance
 * is shared through a SoftReference, so it can be collected under memory pressure and rebuilt on
 * the next getInstance call; the stored values survive because they live in the file.
 */
package com.baidu.vslib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppPrefs implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static SoftReference<AppPrefs> instance = null;

    private final SharedPreferences prefs;
    private final Context context;
    private final DateFormat dateFormat;

    /**
     * Cleared whenever "app_uid" changes in this preferences file.
     */
    private String cachedUid;

    private AppPrefs(Context context) {
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.cachedUid = null;
        // Holds the application context rather than the one passed in, so the shared instance does
        // not keep an Activity referenced.
        this.context = context.getApplicationContext();
        this.prefs = this.context
                .getSharedPreferences(this.context.getPackageName() + ".pref_vslib_info",
                        Context.MODE_PRIVATE);
    }

    public final long getLastRestartMillis() {
        // Returns -1 when no restart has been recorded, so CrashHandler's now minus last is larger
        // than any ordinary delay.
        return prefs.getLong("last_restart_msecs", -1L);
    }

    public final void setLastRestartMillis(long v) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("last_restart_msecs", v);
        // commit writes synchronously, so the value reaches disk before CrashHandler calls
        // System.exit.
        edit.commit();
    }

    public final void setLastCheckedUpdateTime(Date time) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("last_checked_update_time", dateFormat.format(time));
        edit.commit();
    }

    public final void setDontCheckUpdate(boolean v) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("dont_check_update", v);
        edit.commit();
    }

    /**
     * The method is already synchronized, so the inner block repeats the check under a second
     * lock.
     */
    public static synchronized AppPrefs getInstance(Context ctx) {
        AppPrefs inst = instance != null ? instance.get() : null;
        if (inst == null) {
            synchronized (AppPrefs.class) {
                inst = instance != null ? instance.get() : null;
                if (inst == null) {
                    inst = new AppPrefs(ctx);
                    instance = new SoftReference<AppPrefs>(inst);
                }
            }
        }
        return inst;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        if (sp == this.prefs && "app_uid".equals(key)) {
            this.cachedUid = null;
        }
    }
}
