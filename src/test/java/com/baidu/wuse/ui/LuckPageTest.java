/*
 * Exercises the card page where a product is skipped or collected. Products are shown on two
 * stacked image views, and the helpers read private state by reflection to find which product the
 * top card shows. open waits for the fragment, then for a top card that has a picture. Tests press
 * skip or collect, wait for the shown product to change, then check the server's collected list or
 * the activity started next. In collect mode the flow ends on the home screen, whose first page is
 * compared item by item with the server's list for the picked category.
 */
package com.baidu.wuse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;
import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.ui.widget.LuckImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LuckPageTest extends JobTestBase {

	/**
	 * Reads a field declared on type itself, not on a superclass, even when it is private. A wrong
	 * name throws NoSuchFieldException.
	 */
	private static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** The product that the top card shows, or null while it waits for a picture. */
	@SuppressWarnings("unchecked")
	private static ProductBase shown(LuckFrameFragment luck) throws Exception {
		// Whichever of the two views reports itself as top is the card being shown.
		LuckImageView top = luck.topImage.getIsTopImage() ? luck.topImage : luck.bottomImage;
		LuckPicture picture = (LuckPicture) field(top, LuckImageView.class, "picture");
		List<ProductBase> products = (List<ProductBase>) field(luck, LuckFrameFragment.class, "products");
		// The picture's position indexes the fragment's products list; no picture means the card
		// is still waiting.
		return picture == null ? null : products.get(picture.position);
	}

	private static LuckFrameFragment open(Intent intent) {
		HomeLuckActivity page = Robolectric.buildActivity(HomeLuckActivity.class, intent).setup().get();
		// The fragment is added asynchronously, so the test waits for it before the cast.
		waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.frame_container) != null);
		LuckFrameFragment luck = (LuckFrameFragment) page.getSupportFragmentManager().findFragmentById(R.id.frame_container);
		waitFor(() -> luck.topImage != null && shown(luck) != null);
		return luck;
	}


	@Test
	public void skipThenPickCollectsSignedIn() throws Exception {
		signIn("5001004", "Bob");
		LuckFrameFragment luck = open(new Intent());
		ProductBase skipped = shown(luck);
		luck.getView().findViewById(R.id.skip_botton).performClick();
		// This compares references: the next card must hold a different product object from the
		// skipped one.
		waitFor(() -> shown(luck) != null && shown(luck) != skipped);
		ProductBase picked = shown(luck);
		luck.getView().findViewById(R.id.collect_botton).performClick();
		waitFor(() -> get("wuse/mycollect?user_id=1004").contains("\"" + picked.productId + "\""));
		// The skipped product must not end up collected.
		assertFalse(get("wuse/mycollect?user_id=1004").contains("\"" + skipped.productId + "\""));
	}

	@Test
	public void aShortListStillFillsTheCardsAndAFrameAtItsSizeStaysUsable() throws Exception {
		// 小明 has collected all but three products, so a page holds fewer than the four pictures asked for
		for (String p : new String[] {"3004", "3007"}) {
			// After these two posts the products still to collect are 3008 to 3010, which the top
			// card must then show.
			post("wuse/collection/product", "{\"collection_id\":\"4001\",\"product_id\":\"" + p + "\"}");
		}
		signIn("5001001", "小明");
		LuckFrameFragment luck = open(new Intent());
		assertTrue(Arrays.asList("3008", "3009", "3010").contains(shown(luck).productId));
		// Decoding the frame drawable at 64 by 64 must return a bitmap that has not been recycled.
		assertFalse(luck.decodeScaledBitmap(R.drawable.luck_frame, 64, 64, false).isRecycled());
	}

	@Test
	public void pickInCollectModeChoosesHomeCategories() throws Exception {
		// No one is signed in here; the push action opens the page in collect mode.
		LuckFrameFragment luck = open(new Intent("com.baidu.wuse.wspush.action.LUCK_PAGE"));
		ProductBase picked = shown(luck);
		luck.getView().findViewById(R.id.collect_botton).performClick();
		// Collecting moves the page on to another card before complete is pressed.
		waitFor(() -> shown(luck) != picked);
		luck.getView().findViewById(R.id.complete).performClick();
		// Complete starts MainActivity, and that intent is then used to open the home screen.
		Intent next = shadowOf(luck.getActivity()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		HangFragment home = (HangFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		waitFor(() -> home.items.size() > 0);
		// The first page holds just the picked category's products (later pages go without categories).
		Matcher m = Pattern.compile("\"Product_id\":\"(\\d+)").matcher(get("wuse/productlist?category=" + picked.categoryId));
		// The loop stops when the pattern finds no more ids, so extra home items beyond that list
		// are not checked.
		for (int i = 0; m.find(); i++) {
			assertEquals(m.group(1), home.items.get(i).productId);
		}
	}
}
