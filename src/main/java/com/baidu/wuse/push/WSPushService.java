/*
 * Runs the push client. onCreate builds a PushServiceHelper. Every start passes it the push key, a
 * formatted version, the MESSAGE and TOKEN actions that WSPushReceiver handles, the channel, and a
 * map of version code and channel. onDestroy kills the service's own process.
 */
package com.baidu.wuse.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.android.push.PushServiceHelper;
import com.baidu.vslib.util.AppInfo;
import com.baidu.wuse.AppConstants;
import com.baidu.wuse.util.Logger;
import com.baidu.wuse.util.VersionFormatter;

import java.util.HashMap;
import java.util.Map;

public class WSPushService extends Service {

    private final String tag = WSPushService.class.getName();
    public PushServiceHelper pushHelper = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        pushHelper = new PushServiceHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(tag, "onDestroy");
        pushHelper.a();
        // Killing the process here means that stopping this service, as setPushEnabled does when
        // push is turned off, also ends every component in the same process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, Service.START_STICKY, startId);
        String version = VersionFormatter.getVersionString(this);
        String channel = AppInfo.channel;
        Map<String, String> userdata = new HashMap<String, String>();
        userdata.put("version", AppInfo.versionCode+"");
        userdata.put("channel", AppInfo.channel);
        // Runs on every start, so each startService call from PushHelper passes the same
        // registration data again.
        pushHelper.a(AppConstants.PUSH_KEY, version, "com.baidu.wuse.wspush.action.MESSAGE", "com.baidu.wuse.wspush.action.TOKEN", channel, userdata);
        return result;
    }
}
