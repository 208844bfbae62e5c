/*
 * Turns a raw push message into a status-bar notification. WSPushReceiver starts this service with
 * the message JSON, and onStartCommand parses it with Gson. Based on the message type, it picks an
 * action that tells MainActivity which page to open. createPendingIntent wraps that action and the
 * parsed message in a PendingIntent, and postNotification shows it. An upgrade message is shown
 * only when isNewerVersion finds a higher version code and the channel is empty or matches.
 */
package com.baidu.wuse.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.vslib.util.AppInfo;
import com.baidu.vslib.util.CommonUtils;
import com.baidu.wuse.R;
import com.baidu.wuse.protocol.data.JSONPushMessage;
import com.baidu.wuse.ui.MainActivity;
import com.baidu.wuse.util.Logger;
import com.google.gson.Gson;

public class PushMessageService extends Service {

    private static final String TAG = PushMessageService.class.getName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart the service with a null intent, so the action is read only when
        // an intent exists.
        String action = intent == null ? null : intent.getAction();
        if ("ACTION_RESOLVE_PUSH_MESSAGE".equals(action)) {
            Logger.debug(TAG, "onStartCommand ACTION_RESOLVE_PUSH_MESSAGE");
            String pushMessageJson = intent.getStringExtra("KEY_PUSH_MESSAGE");
            if (CommonUtils.isNotEmpty(pushMessageJson)) {
                try {
                    Gson gson = new Gson();
                    // Malformed JSON, or JSON that yields a null message, throws inside the try
                    // and is only logged, so no notification appears.
                    JSONPushMessage pushMessage = gson.fromJson(pushMessageJson, JSONPushMessage.class);
                    // Types not listed here match no case and produce nothing.
                    switch (pushMessage.getType()) {
                        case JSONPushMessage.APP_UPGRADE_TYPE:
                            if (isNewerVersion(pushMessage)) {
                                PendingIntent pendingIntent = createPendingIntent("com.baidu.wuse.wspush.action.boot.update.push", pushMessage);
                                prepareNotification(pushMessage, pendingIntent);
                            }
                            break;
                        case JSONPushMessage.MESSAGE_TYPE:
                            PendingIntent pendingIntent = createPendingIntent("com.baidu.wuse.wspush.action.INFORMATION_PAGE", pushMessage);
                            prepareNotification(pushMessage, pendingIntent);
                            break;
                        case JSONPushMessage.HOME_PAGE_TYPE:
                            PendingIntent homePageIntent = createPendingIntent("com.baidu.wuse.wspush.action.boot.home.page.push", pushMessage);
                            prepareNotification(pushMessage, homePageIntent);
                            break;
                        case JSONPushMessage.PRODUCT_PAGE_TYPE:
                            PendingIntent productPageIntent = createPendingIntent("com.baidu.wuse.wspush.action.PRODUCT_PAGE", pushMessage);
                            prepareNotification(pushMessage, productPageIntent);
                            break;
                        case JSONPushMessage.SHOP_PAGE_TYPE:
                            PendingIntent shopPageIntent = createPendingIntent("com.baidu.wuse.wspush.action.SHOP_PAGE", pushMessage);
                            prepareNotification(pushMessage, shopPageIntent);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds an explicit intent for MainActivity: the action selects the page, and the parsed
     * message goes along under KEY_PUSH_MESSAGE. CLEAR_TOP with SINGLE_TOP brings a running
     * MainActivity to the front instead of stacking another one. NEW_TASK is needed because a
     * notification launches from outside any activity.
     */
    private PendingIntent createPendingIntent(String action, JSONPushMessage pushMessage) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClassName(getApplicationInfo().packageName,
                MainActivity.class.getName());
        intent.setAction(action);
        intent.putExtra("KEY_PUSH_MESSAGE", pushMessage);
        // Product and shop pages both get the detail id under the same shop_id key; other actions
        // carry no id.
        if (pushMessage.getExtra() != null) {
            if ("com.baidu.wuse.wspush.action.PRODUCT_PAGE".equals(action)) {
                intent.putExtra("shop_id", pushMessage.getExtra().getDetailId());
            } else if ("com.baidu.wuse.wspush.action.SHOP_PAGE".equals(action)) {
                intent.putExtra("shop_id", pushMessage.getExtra().getDetailId());
            }
        }
        // The request code is the current time cut to an int, so notifications posted in different
        // milliseconds get separate PendingIntents. With flags 0, an equal request code and intent
        // would return the existing PendingIntent with its old extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                (int) System.currentTimeMillis(),
                intent,
                0);
        return pendingIntent;
    }

    /**
     * Both branches pass the message to postNotification, which always draws the launcher icon.
     */
    private void prepareNotification(JSONPushMessage pushMessage, final PendingIntent pendingIntent) {
        if (pushMessage.getExtra() != null && !TextUtils.isEmpty(pushMessage.getExtra().getIcon())) {
            final String largeIconUrl = pushMessage.getExtra().getIcon();
            postNotification(pushMessage, pendingIntent);
        } else {
            final Integer iconResId = Integer.valueOf(R.drawable.ic_launcher);
            postNotification(pushMessage, pendingIntent);
        }
    }

    /**
     * Compares AppInfo.versionCode with the version in the message's extra. For example, local 12
     * and server 15 give true when the server channel is empty or equals the local channel. Server
     * 12, or a different non-empty channel, gives false. A missing extra or a non-numeric version
     * throws and also yields false.
     */
    private static boolean isNewerVersion(JSONPushMessage pushMessage) {
        boolean result = false;
        try {
            long localVersion = Long.valueOf(AppInfo.versionCode);
            String localChannel = AppInfo.channel;
            long serverVersion = Long.valueOf(pushMessage.getExtra().getVersion());
            String serverChannel = pushMessage.getExtra().getChannel();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("version: [").append(localVersion).append("->").append(serverVersion).
                    append("]").append("   ").append("channel: [").
                    append(localChannel).append("->").append(serverChannel).append("]");
            Logger.info(TAG, stringBuffer.toString());
            if (serverVersion > localVersion) {
                if (TextUtils.isEmpty(serverChannel) || serverChannel.equals(localChannel)) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Posts under the tag pushnotification with the message hashCode as its id, so a message with
     * the same hash replaces the earlier notification instead of adding one. FLAG_AUTO_CANCEL
     * removes the notification when it is tapped, and DEFAULT_SOUND plays the default sound.
     */
    private void postNotification(final JSONPushMessage pushMessage, final PendingIntent pendingIntent) {
        Notification notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        notification.when = System.currentTimeMillis();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.contentIntent = pendingIntent;
        notification.setLatestEventInfo(this,
                pushMessage.getTitle(),
                pushMessage.getDescription(), pendingIntent);
        Logger.error("notify id hashCode: " + pushMessage.hashCode());
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify("pushnotification", pushMessage.hashCode(), notification);
    }
}
