package com.baidu.wuse.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Handles a picked row. position indexes owner.collList directly.
 */
final class PersonSelectCollItemListener implements OnCollItemClickListener {

    final PersonSelectCollFragment owner;

    PersonSelectCollItemListener(PersonSelectCollFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (view != null) {
            // In "coll_pro" mode the pick goes to the presenter with proId. Otherwise the id and
            // typed name go back with RESULT_OK and the activity closes.
            if ("coll_pro".equals(owner.sourceType)) {
                owner.presenter.collectProduct(owner.collList.get(position).collectionId, owner.proId);
            } else {
                Intent intent = new Intent();
                intent.putExtra("coll_publish_id", owner.collList.get(position).collectionId);
                intent.putExtra("coll_publish_desc", this.owner.nameEdit.getText().toString());
                owner.getActivity().setResult(Activity.RESULT_OK, intent);
                owner.getActivity().finish();
            }
        }
    }
}
