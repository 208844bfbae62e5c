/*
 * Opens a store's page as another user sees it and checks it against the test server's data. It
 * covers the store's name, its fan count and its four products. A follow button must add and
 * remove user 1001 in the store's fans on the server. The fans link and the publish button must
 * start screens with the right extras.
 */
package com.baidu.wuse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** A store's page from OthersActivity "other_shop". */
public class StorePageTest extends JobTestBase {

	@Test
	public void storePageShowsProductsFollowsAndOpensFansAndPublish() throws Exception {
		signIn("5001001", "小明");
		Intent intent = new Intent().putExtra("type", "other_shop").putExtra("id", "2002");
		OthersActivity others = Robolectric.buildActivity(OthersActivity.class, intent).setup().get();
		View page = others.findViewById(R.id.other_frame);
		// The page's data arrives after setup returns, so the test polls for the store's name
		// before reading anything else.
		waitFor(() -> "Digital Store".equals(text(others, R.id.shop_name)));
		assertEquals("1 粉丝", text(others, R.id.shop_fans));
		OtherShopFragment shop = (OtherShopFragment) others.getSupportFragmentManager().findFragmentById(R.id.other_frame);
		assertEquals(4, shop.shopData.products.size());

		View followText = page.findViewById(R.id.shop_follow_btn_text);
		page.findViewById(R.id.shop_follow_btn).performClick();
		// Each click is checked twice: first in the view's selected state, then in the fans list
		// the server holds.
		waitFor(() -> followText.isSelected());
		assertTrue(get("wuse/fans?user_id=2002").contains("\"1001\""));
		page.findViewById(R.id.shop_follow_btn).performClick();
		waitFor(() -> !followText.isSelected());
		assertFalse(get("wuse/fans?user_id=2002").contains("\"1001\""));

		page.findViewById(R.id.shop_fans).performClick();
		// The main looper is idled so that whatever the click posted has run before the started
		// intent is read.
		ShadowLooper.idleMainLooper();
		Intent fans = shadowOf(others).getNextStartedActivity();
		assertEquals("fans", fans.getStringExtra("type"));
		assertEquals("2002", fans.getStringExtra("id"));
		page.findViewById(R.id.shop_publish).performClick();
		ShadowLooper.idleMainLooper();
		Intent publish = shadowOf(others).getNextStartedActivity();
		assertEquals(PublishEntryActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals(server.baseUrl() + "store/2002", publish.getStringExtra("shop_address"));
	}
}
