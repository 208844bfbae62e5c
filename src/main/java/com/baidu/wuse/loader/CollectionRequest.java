/*
 * Issues create, update and delete calls for collections through the ProtocolClient singleton.
 * Each call passes a callback that reports back to this object's handler, and the create and
 * update callbacks write the resulting id into collectionId.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;

import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.protocol.api.ProtocolClient;

public final class CollectionRequest extends BaseRequest {

    /**
     * Set by the create and update callbacks from a successful reply; it stays null until one of
     * them succeeds.
     */
    String collectionId;

    public final void deleteCollection(String collectionId) {
        ProtocolClient.getInstance().deleteCollection(context, collectionId, new CollectionDeleteCallback(this));
    }

    /**
     * Title and description reach ProtocolClient.createCollection in reverse order, after the user id. The call is
     * skipped when signed out.
     */
    public final void createCollection(String title, String description) {
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            ProtocolClient.getInstance()
                    .createCollection(context, AccountManager.getInstance().getCurrentAccount().userId, description, title, new CollectionCreateCallback(this));
        }
    }

    /**
     * Runs with no signed-in account check, unlike createCollection, and passes description and
     * title in the same swapped order.
     */
    public final void updateCollection(String collectionId, String title, String description) {
        ProtocolClient.getInstance().updateCollection(context, collectionId, description, title, new CollectionUpdateCallback(this));
    }

    public CollectionRequest(Context context, Handler handler) {
        super(context, handler);
    }
}
