/*
 * Receives update-service broadcasts and acts only on those whose packageName extra matches its
 * service, routing hide, show and stop actions through the service's binder. Hiding the
 * notification also rebroadcasts the max message with the current size and progress so a dialog
 * can resume showing them.
 */
package com.baidu.vslib.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpdateNotificationReceiver extends BroadcastReceiver {

    final UpdateService service;

    UpdateNotificationReceiver(UpdateService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The packageName filter keeps broadcasts meant for other services from acting on this
        // one.
        if (intent.getStringExtra("com.baidu.vslib.update.intent_extra.packageName").equals(service.packageName)) {
            String action = intent.getAction();
            if ("com.baidu.vslib.update.update_service.hide_notification".equals(action)) {
                service.binder.cancelNotification();
                Intent it = new Intent("com.baidu.vslib.update.download_dialog.max");
                it.putExtra("com.baidu.vslib.update.intent_extra.value", service.fileSize);
                // completedSize is added only after some progress, so its absence tells a receiver
                // that nothing has been downloaded yet.
                if (service.progress != 0) {
                    it.putExtra("com.baidu.vslib.update.intent_extra.completedSize", service.progress);
                }
                it.putExtra("com.baidu.vslib.update.intent_extra.packageName", service.packageName);
                service.sendBroadcast(it);
            } else if ("com.baidu.vslib.update.update_service.show_notification".equals(action)) {
                service.binder.showNotification(intent.getIntExtra("com.baidu.vslib.update.intent_extra.max", 0),
                        intent.getIntExtra("com.baidu.vslib.update.intent_extra.percent", 0));
            } else if ("com.baidu.vslib.update.update_service.stop_update".equals(action)) {
                // A stop intent without the boolean extra defaults to false and clears any pending
                // cancellation.
                service.binder.setDownloadStopped(intent.getBooleanExtra("com.baidu.vslib.update.intent_extra.value", false));
            }
        }
    }
}
