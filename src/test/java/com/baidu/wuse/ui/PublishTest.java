/*
 * Checks the publish flow from the publish list to a stored product. A store cell on the main
 * screen starts PublishEntryActivity. Once its web page reports finished, that activity shows a
 * publish button, which loads a javascript: call into the page. The test plays the store script by
 * calling the PublishJsDispatch bridge directly with product JSON. It then runs the resulting
 * collection picker and hands its result back by hand, and reads the server's collection and
 * product endpoints to confirm what was saved.
 */
package com.baidu.wuse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;
import com.baidu.wuse.js.PublishJsDispatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublishTest extends JobTestBase {


	@Test
	public void storePageScriptAndBridgePublishIntoPickedCollection() throws Exception {
		server.updateBuildId = 1;
		signIn("5001001", "小明");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.showPublishFragment();
		// Both checks are needed because the list view may not exist until the publish fragment is
		// attached; the short-circuit && keeps the cast from running on null.
		waitFor(() -> main.findViewById(R.id.store_lv) != null
				&& ((ListView) main.findViewById(R.id.store_lv)).getAdapter().getCount() > 0);
		ListView stores = (ListView) main.findViewById(R.id.store_lv);
		// One row holds the stores 2001 and 2002; tapping the first cell opens its page.
		ViewGroup row = (ViewGroup) stores.getAdapter().getView(0, null, stores);
		row.getChildAt(0).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(PublishEntryActivity.class.getName(), open.getComponent().getClassName());

		PublishEntryActivity publish = Robolectric.buildActivity(PublishEntryActivity.class, open).setup().get();
		assertEquals("优品小店", text(publish, R.id.header_title));
		WebView web = (WebView) publish.findViewById(R.id.middle_web);
		ShadowWebView page = shadowOf(web);
		assertEquals(server.baseUrl() + "store/2001", page.getLastLoadedUrl());
		// ShadowWebView loads nothing, so the finished callback is fired by hand with the URL just
		// asserted; the button's visibility is only meaningful after this call.
		page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
		View button = publish.findViewById(R.id.bottom_publish);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		// The loaded URL doubles as the assertion message, so a failure shows what the button
		// actually injected.
		assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("javascript:(function(){PublishJsDispatch.OnGotProduct("));

		// What the store's script hands to the bridge on this page.
		((PublishJsDispatch) page.getJavascriptInterface("PublishJsDispatch")).OnGotProduct(
				"{\"goodsTitle\":\"碎花短裙\",\"goodsUrl\":\"" + server.baseUrl() + "store/2001\",\"imageUrl\":\""
						+ server.baseUrl() + "img/post2001.png\",\"goodsPrice\":\"99\"}");
		// The bridge call does not start the picker at once, so the test polls for the
		// request-for-result instead of reading it immediately.
		waitFor(() -> shadowOf(publish).peekNextStartedActivityForResult() != null);
		Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
		assertEquals("coll_url", pick.getStringExtra("select_type"));

		Activity picker = Robolectric.buildActivity(PersonSettingActivity.class, pick).setup().get();
		ListView colls = (ListView) picker.findViewById(R.id.selectcoll_list_view);
		// The picker shows two collections and the second is tapped; the text typed before the tap
		// is what later appears as the product's Description.
		waitFor(() -> colls.getAdapter().getCount() == 2);
		((EditText) picker.findViewById(R.id.selectcoll_editbox)).setText("夏天穿");
		colls.getAdapter().getView(1, null, colls).performClick();
		assertTrue(picker.isFinishing());
		// Robolectric does not pass results between activities, so the picker's result intent is
		// delivered to the publish activity against the original request intent.
		shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

		waitFor(() -> get("wuse/collectioninfo?collection_id=4002&user_id=1001").contains("碎花短裙"));
		// The first poll only proves the title arrived; the page is fetched again to pull out the
		// quoted digits of Product_id.
		Matcher id = Pattern.compile("\"Product_id\":\"(\\d+)\"").matcher(get("wuse/collectioninfo?collection_id=4002&user_id=1001"));
		assertTrue(id.find());
		String product = get("wuse/product?product_id=" + id.group(1));
		assertTrue(product, product.contains("\"Price\":\"99\"") && product.contains("\"Description\":\"夏天穿\"")
				&& product.contains("\"User_id\":\"1001\"") && product.contains("\"Nick_name\":\"优品小店\""));
		assertEquals(publish.getString(R.string.publish_tip_succeed), text(dialogWith(R.id.dialog_text), R.id.dialog_text));

		// A store without a script gets no publish button.
		PublishEntryActivity plain = Robolectric.buildActivity(PublishEntryActivity.class, open.putExtra("script", "")).setup().get();
		WebView plainWeb = (WebView) plain.findViewById(R.id.middle_web);
		// The URL is passed by hand because the shadow web view never loads pages.
		shadowOf(plainWeb).getWebViewClient().onPageFinished(plainWeb, server.baseUrl() + "store/2001");
		assertEquals(View.INVISIBLE, plain.findViewById(R.id.bottom_publish).getVisibility());
	}
}
