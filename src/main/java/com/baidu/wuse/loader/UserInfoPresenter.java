/*
 * Sends account-level requests for the signed-in user: feedback and profile updates. Each method
 * checks for an account first, calls the protocol service once, and reports the outcome only as a
 * handler message, and only when hasHandler() is true. No state is kept between calls.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ProtocolService;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONUpdateUserInfo;
import com.baidu.wuse.util.VersionFormatter;

public final class UserInfoPresenter extends BaseRequest {

    public UserInfoPresenter(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * Sends the OS version, the app version and the fixed string "wusea" along with content and
     * contact. Success gives 24005 and failure 24006, both without payload. Nothing is sent
     * without an account.
     */
    public void sendFeedback(String content,
            String contact) {
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            // The service call takes its arguments in this order: account id, OS version, content,
            // client string, app version, contact.
            ProtocolService client = ProtocolClient.getService();
            client.sendFeedback(context, AccountManager.getInstance().getCurrentAccount().userId,
                    VersionFormatter.getOsVersion(),
                    content,
                    "wusea",
                    VersionFormatter.getAppVersion(context),
                    contact,
                    new ResponseListener() {
                        @Override
                        public void onResponse(final ProtocolResponse r, final Object o) {
                            if (r.isSuccess()) {
                                if (hasHandler()) {
                                    handler.sendMessage(Message.obtain(handler,
                                            24005));
                                }
                            } else {
                                if (hasHandler()) {
                                    handler.sendMessage(Message.obtain(handler,
                                            24006));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Updates the nickname and image for the signed-in account and reports the result through a
     * caller-chosen pair of ids: msg carries the new portrait URL on success, and msg + 1 carries
     * the response on failure. For example, msg 19009 gives 19009 on success and 19010 on failure,
     * the same ids uploadPortrait uses, so the caller must keep msg + 1 free for failures. Nothing
     * is sent without an account.
     */
    public void updateUser(String nickname, byte[] image, final int msg) {
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            ProtocolClient.getService().updateUser(context, AccountManager.getInstance().getCurrentAccount().userId,
                    nickname, image, new ResponseListener() {

                        @Override
                        public void onResponse(ProtocolResponse r, Object o) {
                            // The body is cast before the success check but read only on success.
                            final JSONUpdateUserInfo info = (JSONUpdateUserInfo) o;
                            if (r.isSuccess()) {
                                String portraitUrl = info.Portrait_url;
                                if (hasHandler()) {
                                    handler.sendMessage(Message.obtain(handler, msg, portraitUrl));
                                }
                            } else {
                                if (hasHandler()) {
                                    // Unlike uploadPortrait, this failure message carries the
                                    // response as its payload.
                                    handler.sendMessage(Message.obtain(handler, msg + 1, r));
                                }
                            }
                        }
                    });
        }
    }
}
