package com.baidu.wuse.content;

final class AddFlowNotifyTask implements Runnable {
    final AddFlowRequest addRequest2;

    AddFlowNotifyTask(AddFlowRequest request) {
        this.addRequest2 = request;
    }

    @Override
    public final void run() {
        for (StateListener listener2 : ChangeNotifier.getInstance().listeners) {
            listener2.onStateChanged(this.addRequest2.followeeId, this.addRequest2.isFollow ? false : true, this.addRequest2.type);
        }
    }
}
