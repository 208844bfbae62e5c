/*
 * Application subclass that keeps a weak static reference to itself so other classes can reach the
 * running application. onCreate installs CrashHandler as the default uncaught-exception handler,
 * and restartApp can relaunch the app through an alarm. restartActivity and restartDelay are read
 * by CrashHandler when it decides whether a crash ends in a restart.
 */
package com.baidu.vslib.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.baidu.mobstat.StatService;
import com.baidu.vslib.util.AppInfo;
import com.baidu.vslib.util.Logger;

import java.lang.ref.WeakReference;

public class BaseApplication extends Application {

    /**
     * Set in the constructor, so getInstance returns null only before an instance is built or
     * after it has been collected.
     */
    private static WeakReference<BaseApplication> instance = null;
    Class<? extends Activity> restartActivity = null;
    long restartDelay = 0L;

    public BaseApplication() {
        super();
        instance = new WeakReference<BaseApplication>(this);
    }

    public static BaseApplication getInstance() {
        return instance != null ? instance.get() : null;
    }

    public String getChannel() {
        return null;
    }

    public static void restartApp(Class<? extends Activity> activityClass) {
        Logger.error("about to restart the app with: " + activityClass.getName());
        BaseApplication ctx = getInstance();
        Intent intent = new Intent(ctx.getApplicationContext(), activityClass);
        PendingIntent pi = PendingIntent.getActivity(ctx.getBaseContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // The alarm fires about 100 ms after now on the wall clock, and System.exit then ends this
        // process, so the pending intent starts activityClass in a fresh process.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pi);
        System.exit(2);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // CrashHandler's constructor captures the handler installed before this line, which lets
        // it fall back to that handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        StatService.setAppChannel(AppInfo.channel);
    }
}
