/*
 * Turns adapter clicks into actions for PersonFragment. In the special tab, a follow-button click
 * sends a follow or unfollow request for the album. The choice rests on the button's selected
 * state, which GridClickListener has already flipped. Any other album click opens its detail page
 * with request code 4, which PersonFragment answers by reloading. In the collection tab, a click
 * opens the product detail.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.wuse.R;
import com.baidu.wuse.loader.ProductFollowRequest;
import com.baidu.wuse.protocol.api.FollowType;

final class ItemClickHandler implements OnItemClickCallback {
    final PersonFragment fragment;

    ItemClickHandler(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // A null view ends here because the follow branch reads its selected state from the view.
        if (view == null) {
            return;
        }

        if (GridAdapter.TAB_SPECIAL.equals(this.fragment.adapter.getTabType())) {
            if (this.fragment.adapter.isFollowClicked()) {
                // Selected now means the click has just switched the button to following, so a
                // follow request goes out.
                if (view.findViewById(R.id.pulllist_fans_add_btn_text).isSelected()) {
                    ((ProductFollowRequest) this.fragment.loader).followTarget(this.fragment.userId,
                            this.fragment.albums.get(position).collectionId,
                            FollowType.follow_album);
                } else {
                    ((ProductFollowRequest) this.fragment.loader).unfollowTarget(this.fragment.userId,
                            this.fragment.albums.get(position).collectionId,
                            FollowType.follow_album);
                }
            } else {
                Intent detail = new Intent(this.fragment.getActivity(),
                        PersonSettingMiddleActivity.class);
                detail.putExtra("type", "coll_detail");
                detail.putExtra("coll_type", this.fragment.userType);
                detail.putExtra("userid", this.fragment.personInfo.userId);
                detail.putExtra("coll_id", this.fragment.albums.get(position).collectionId);
                detail.putExtra("title", this.fragment.albums.get(position).title);
                this.fragment.startActivityForResult(detail, 4);
            }
        } else {
            // Cleared so the fragment's next onResume skips its reload when the user comes back
            // from the product page.
            this.fragment.resumeRefresh = false;
            ((BaseFragmentActivity) this.fragment.getActivity()).startGoodDetailActivity(
                    this.fragment.collections.get(position).productId);
        }
    }
}
