/*
 * Turns a user-follows response into CollItem objects and delivers them to the UserFollowRequest's
 * handler as a message. The handler's thread then sees only a finished list or the failed
 * response.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.CollItem;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONUserFollows;

import java.util.ArrayList;

final class AlbumFollowMoreCallback implements ResponseListener {

    final UserFollowRequest presenter;

    AlbumFollowMoreCallback(UserFollowRequest presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(final ProtocolResponse response, final Object responseData) {
        // Cast before the success check; on failure the data is not used.
        final JSONUserFollows jsonFollows = (JSONUserFollows) responseData;
        // On success the handler gets a new CollItem list under 21011, and on failure the
        // ProtocolResponse itself under 21005. Without a handler the result is dropped.
        if (response.isSuccess()) {
            final ArrayList<CollItem> list = new ArrayList<CollItem>();
            // Built apart from the presenter's own lists, so each message owns a fresh list.
            UserFollowRequest.fillCollectionFollows(list, jsonFollows);
            if (presenter.hasHandler()) {
                presenter.handler.sendMessage(Message.obtain(presenter.handler,
                        21011, list));
            }
        } else if (presenter.hasHandler()) {
            presenter.handler.sendMessage(Message.obtain(presenter.handler,
                    21005, response));
        }
    }
}
