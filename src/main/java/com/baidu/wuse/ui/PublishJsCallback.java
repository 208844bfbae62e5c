/*
 * Hands a product delivered by script to PublishEntryActivity.
 */
package com.baidu.wuse.ui;

import com.baidu.wuse.js.JSCallback;

/**
 * Receives the product that the store's script hands to PublishJsDispatch and passes it to the
 * publish activity on the main thread.
 */
final class PublishJsCallback implements JSCallback {
    final PublishEntryActivity activity;

    PublishJsCallback(final PublishEntryActivity act) {
        activity = act;
    }

    @Override
    public void OnGotProduct(final String jsonString) {
        // runOnUiThread runs the call at once on the main thread and posts it otherwise, so
        // onGotProduct always runs there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onGotProduct(jsonString);
            }
        });
    }
}
