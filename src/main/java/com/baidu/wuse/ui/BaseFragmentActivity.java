/*
 * Gives the screens in this package a shared base class with final helpers. Each helper builds an
 * explicit Intent for one target activity, adds the string extras that activity reads back in its
 * onCreate, and starts it. The class also has start/stop hooks that report each lifecycle change
 * to BatSDK. A subclass that overrides onStart or onStop must call super, or that screen stops
 * reporting.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.baidu.batsdk.BatSDK;

public class BaseFragmentActivity extends FragmentActivity {

    public final void startFindFriendActivity(){
        Intent intent = new Intent(this,FindFriendActivity.class);
        startActivity(intent);
    }

    public final void startGoodDetailActivity(String product_id){
        Intent intent = new Intent(this,GoodDetailActivity.class);
        // The key "Product_id" must match the key GoodDetailActivity reads; if the key differs,
        // its fragment gets a null source id.
        intent.putExtra("Product_id",product_id);
        startActivity(intent);
    }

    /**
     * OthersActivity also reads an int "data" extra, which this helper never sets, so a screen
     * opened from here gets -1 there.
     */
    public final void startOthersActivity(String type,String id){
        Intent intent = new Intent(this,OthersActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("id",id);
        startActivity(intent);
    }

    public final void startPersonSettingMiddleActivity(String userid, String coll_id, String coll_type, String title){
        Intent intent=new Intent(this,PersonSettingMiddleActivity.class);
        intent.putExtra("type", "coll_detail");
        intent.putExtra("coll_type",coll_type);
        intent.putExtra("userid", userid);
        intent.putExtra("coll_id",coll_id);
        intent.putExtra("title",title);
        // Request code 0 sends the opened screen's result back to this activity's
        // onActivityResult.
        startActivityForResult(intent, 0);
    }

    public final void startContactFriendsActivity(){
        Intent intent = new Intent(this,ContactFriendsActivity.class);
        startActivity(intent);
    }

    public final void startCollectUsersActivity(String keyword,String title){
        Intent intent = new Intent(this,CollectUsersActivity.class);
        // The keyword goes under "Product_id" because that is the key CollectUsersActivity reads
        // it from.
        intent.putExtra("Product_id",keyword);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    public final void startHomeLuckActivity(){
        Intent intent = new Intent(this,HomeLuckActivity.class);
        startActivity(intent);
    }

    public final void startPublishEntryActivity(String shop_id, String shop_address, String nick_name){
        Intent intent = new Intent(this,PublishEntryActivity.class);
        intent.putExtra("shop_address", shop_address);
        intent.putExtra("nick_name", nick_name);
        // The shop id travels under the key "store_id", not "shop_id".
        intent.putExtra("store_id", shop_id);
        startActivity(intent);
    }

    public final void startLogActivity(){
        Intent intent = new Intent(this,LogActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BatSDK.doActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BatSDK.doActivityStop(this);
    }
}
