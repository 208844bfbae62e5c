/*
 * Undoes an optimistic follow-state change after a failed AddFlowRequest by telling every
 * registered state listener the opposite of the requested state.
 */
package com.baidu.wuse.content;

final class AddFlowNotifyTask implements Runnable {
    final AddFlowRequest request;

    AddFlowNotifyTask(AddFlowRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        for (StateListener stateListener : ChangeNotifier.getInstance().listeners) {
            stateListener.onStateChanged(this.request.followeeId, !this.request.isFollow, this.request.type);
        }
    }
}
