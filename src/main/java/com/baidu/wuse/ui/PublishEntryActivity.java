/*
 * Drives publishing a store product. A web fragment shows the store page and returns the product
 * as JSON through onGotProduct. The user picks a collection in PersonSettingActivity, and the
 * product image is then loaded with PublishImageListener. uploadPublish sends the collected fields
 * with image bytes to the server. publishParams carries the state between these steps: its storeId
 * is set in onCreate and kept when the JSON replaces the other fields.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class PublishEntryActivity extends BaseFragmentActivity {

    /**
     * Holds only storeId until onGotProduct replaces it with the parsed product.
     */
    private PublishParams publishParams = new PublishParams();
    private TextView titleView;
    private FrameLayout webviewContainer, imageContainer;

    PublishWebFragment publishFragment;

    /**
     * Sends every publishParams field, the current account's user id and the given bytes, and
     * PublishCallback receives the result. collectionId and description hold the picked values
     * only after onActivityResult has run.
     */
    public final void uploadPublish(byte[] data) {
    	ProtocolClient.getInstance().publish(this, publishParams.goodsId, publishParams.goodsTitle,
				AccountManager.getInstance().getCurrentAccount().userId, publishParams.imageUrl,
				publishParams.goodsPrice, publishParams.goodsUrl, publishParams.imageWidth,
				publishParams.imageHeight, publishParams.collectionId, publishParams.tags,
				publishParams.storeId, data, publishParams.category, publishParams.description,
				new PublishCallback(this));
    }
    
    /**
     * Takes the product JSON (the PublishParams field names as keys) that the store's script
     * produced, keeps this store's id, and opens the collection picker; its result comes back as
     * request 1.
     */
    final void onGotProduct(String json) {
        PublishParams product = new Gson().fromJson(json, PublishParams.class);
        // Any storeId in the JSON is overwritten with this activity's store id before
        // publishParams is replaced.
        product.storeId = publishParams.storeId;
        publishParams = product;
        Intent intent = new Intent(this, PersonSettingActivity.class);
        intent.putExtra("type", "coll_select");
        intent.putExtra("select_type", "coll_url");
        intent.putExtra("coll_publish_url", publishParams.imageUrl);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. Only a result with no data intent skips this step.
        if(requestCode == 1 && data != null) {
        	// The data intent must carry extras, because getExtras() is dereferenced directly.
        	String collPublishId = data.getExtras().getString("coll_publish_id");
        	String collPublishDesc = data.getExtras().getString("coll_publish_desc");
        	publishParams.description = collPublishDesc;
            publishParams.collectionId = collPublishId;
            // Loads the image with memory and disk caching, scaled down by an integer sample
            // factor. PublishImageListener is handed this activity.
            ImageLoader.getInstance().loadImage(publishParams.imageUrl,
					new DisplayImageOptions.Builder()
							.cacheInMemory(true).cacheOnDisk(true)
							.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
							.build(), new PublishImageListener(this));
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_publish);

        titleView = (TextView) findViewById(R.id.header_title);
        webviewContainer  = (FrameLayout) findViewById(R.id.webview_fl);
        imageContainer = (FrameLayout) findViewById(R.id.imgselect_fl);

        findViewById(R.id.close_area).setOnClickListener(new PublishBackListener(this));

        // All three values come straight from the intent extras and are null when absent.
        String shopAddress = getIntent().getStringExtra("shop_address");
        String shopId = getIntent().getStringExtra("store_id");
        titleView.setText(getIntent().getStringExtra("nick_name"));

        publishParams.storeId = shopId;

        publishFragment = new PublishWebFragment();
        // The fragment receives this activity and the store script as fields before it is added.
        publishFragment.hostActivity = this;
        // The store's script, run in the page by the publish button.
        publishFragment.storeScript = getIntent().getStringExtra("script");
        publishFragment.setPageInfo(shopId, shopAddress);
        getSupportFragmentManager().beginTransaction().replace(R.id.webview_fl, publishFragment).commit();
    }
	

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	// Back first closes the visible image container and shows the fragment's bottom bar
        	// again, consuming the key.
        	if (imageContainer.getVisibility() == View.VISIBLE) {
        		publishFragment.setBottomBarVisible(true);
        		imageContainer.setVisibility(View.INVISIBLE);
        		
        		return true;
        	} else if (publishFragment.dispatchKey(keyCode, event)) {
        		return true;
        	}
        }
        return super.onKeyDown(keyCode, event);
    }
}
