/*
 * Hosts one of several person and collection screens, chosen by the intent's "type" extra: the
 * fans list, the attention list, a shops header, the add or edit collection form, or a
 * collection's detail. onCreate sets the header and places the matching fragment in
 * setting_middle_frame, handing it values taken from the extras. On the back key, the collection
 * form or detail fragment is told first, and then the normal back handling still runs.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.util.Logger;

public class PersonSettingMiddleActivity extends BaseFragmentActivity implements View.OnClickListener {

    private final static String TAG = PersonSettingMiddleActivity.class.getSimpleName();

    private RelativeLayout layoutRoot;
    private ImageView backButton, addButton;
    private TextView titleText;
    /**
     * Keeps the type extra so onKeyDown can tell which fragment to notify.
     */
    private String type;

    /**
     * Replaces the frame's current content with the given fragment in one committed transaction.
     */
    private void showFragment(BaseFragment fragment){
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.setting_middle_frame, fragment)
                                   .attach(fragment)
                                   .commit();
    }

    private FansListFragment fansFragment;
    private AttentionFragment attentionFragment;
    private AddCollFragment collFormFragment;
    private CollDetailFragment collDetailFragment;

    @Override
    public void onClick(View v) {
        // Only the back button acts. Clicks on addButton also reach this method but fall to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.setting_middle_activity_back:
            	finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_setting_middle_activity_layout);

        titleText = (TextView) this.findViewById(R.id.setting_middle_title_text);
        layoutRoot = (RelativeLayout) this.findViewById(R.id.setting_middle_activity_layout);

        backButton = (ImageView) this.findViewById(R.id.setting_middle_activity_back);
        backButton.setOnClickListener(this);

        addButton = (ImageView) this.findViewById(R.id.setting_middle_activity_add);
        addButton.setOnClickListener(this);

        Intent intent = getIntent();

        // Without an intent, or with an unknown type, no branch matches and no fragment is shown.
        if(intent != null){
            type = intent.getStringExtra("type");

            if("fans".equals(type)){ // 粉丝列表
                String userId = intent.getStringExtra("id");
                layoutRoot.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.INVISIBLE);
                titleText.setText(R.string.fans);

                if(fansFragment == null) fansFragment = new FansListFragment();
                // The id is passed on as is and is null if the caller sent no "id" extra.
                fansFragment.setUserId(userId);
                
                // isAdded keeps an already added fragment from being added a second time.
                if(!fansFragment.isAdded()) showFragment(fansFragment);

            } else if("attention".equals(type)){ // 关注用户列表
                String userId = intent.getStringExtra("id");
                layoutRoot.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.INVISIBLE);
                titleText.setText(R.string.attention);

                if(attentionFragment == null) attentionFragment = new AttentionFragment();
                attentionFragment.setUserId(userId);
                
                if(!attentionFragment.isAdded()) showFragment(attentionFragment);

            } else if("shops".equals(type)){ // 关注的店铺
                // The shops type only sets the header text and places no fragment.
                layoutRoot.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.INVISIBLE);
                titleText.setText(R.string.shops);

            } else if("add_coll".equals(type) || "edit_coll".equals(type)) { // 收藏夹表单
                // The collection form and the detail screen both hide the header layout
                // completely.
                layoutRoot.setVisibility(View.GONE);
                addButton.setVisibility(View.INVISIBLE);
                // For add_coll, these stay empty strings. edit_coll fills them from extras, and
                // any extra that is absent becomes null.
                String id = "", title = "", description = "", collType = "", pageType = type;
                if("edit_coll".equals(type)) {
                    id = intent.getStringExtra("id");
                    title = intent.getStringExtra("title");
                    description = intent.getStringExtra("description");
                    collType = intent.getStringExtra("coll_type");
                }
                if(collFormFragment == null) collFormFragment = new AddCollFragment();
                collFormFragment.setCollInfo(pageType, id, title, description, collType);

                if(!collFormFragment.isAdded()) showFragment(collFormFragment);
            } else if("coll_detail".equals(type)) { // 收藏夹内容详情
                layoutRoot.setVisibility(View.GONE);

                String collType = intent.getStringExtra("coll_type");
                // The user id is read from "userid" here, while the list types use "id".
                String userId = intent.getStringExtra("userid");
                String collId = intent.getStringExtra("coll_id");
                String title = intent.getStringExtra("title");
                // position is -1 when the caller sent no "data" extra.
                int position = intent.getIntExtra("data", -1);

                if(collDetailFragment == null) collDetailFragment = new CollDetailFragment();
                collDetailFragment.setCollParams(collType, userId, collId, position, title);

                if(!collDetailFragment.isAdded()) showFragment(collDetailFragment);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back press is forwarded, not key repeats.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	if("coll_detail".equals(type)){
        		// The fragment is notified, and super.onKeyDown still runs afterwards.
        		if (collDetailFragment != null) collDetailFragment.finishWithResult();
        	}else if ("add_coll".equals(type) || "edit_coll".equals(type)){
	        	if (collFormFragment != null) collFormFragment.cancelAndFinish();
	        }
        }
        return super.onKeyDown(keyCode, event);
    }
}
