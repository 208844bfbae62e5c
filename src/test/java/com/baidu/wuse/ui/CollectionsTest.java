/*
 * Drives the collection screens end to end against the test server. Each test starts activities
 * with Robolectric, clicks their views, and hands each finished child activity's result back to
 * its parent by hand, because nothing delivers it automatically. It then checks both the screen
 * text and the server's JSON, fetched with get. waitFor polls until asynchronous loads land. The
 * first test changes collection 4001 step by step: it removes a product, renames the collection,
 * then deletes it. Those steps must stay in that order.
 */
package com.baidu.wuse.ui;

import static com.baidu.wuse.ui.ProductDetailTest.list;
import static com.baidu.wuse.ui.ProductDetailTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Creating, editing and deleting a collection; its detail with follow and removing a product. */
public class CollectionsTest extends JobTestBase {

	/**
	 * Builds the intent for the detail screen of collId, viewed as the owner (coll_type "person")
	 * for user 1001. Callers can overwrite coll_type afterwards, as
	 * anotherUserFollowsTheCollection does with "other".
	 */
	static Intent detailIntent(String collId) {
		return new Intent().putExtra("type", "coll_detail").putExtra("coll_type", "person")
				.putExtra("userid", "1001").putExtra("coll_id", collId).putExtra("title", "t");
	}

	/** Fills the collection form and taps complete. */
	static void submit(Activity form, String name) {
		((EditText) form.findViewById(R.id.addcoll_name_editbox)).setText(name);
		// The name must be set before the click. An empty name cancels the form and a name already
		// in use is reported, as emptyNameCancelsAndDuplicateNameIsReported checks.
		form.findViewById(R.id.addcoll_complete_btn).performClick();
	}

	/** Hands the finished activity's result back to the one that started it. */
	static void returnResult(Activity from, Activity started) {
		// Takes the parent's next recorded start-for-result to recover the request intent. It then
		// replays the child's result code and data into the parent. It consumes that recorded
		// start, so call it once per child and in the order the children were started.
		shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
				shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
	}

	@Test
	public void createEditRemoveProductAndDelete() throws Exception {
		signIn("5001001", "小明");
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.bottom_bar).findViewWithTag(4).performClick();
		// The album count in the header loads asynchronously; 2 is the count before the new album
		// exists.
		waitFor(() -> "2 专辑".equals(text(main, R.id.header_tab_album)));

		main.findViewById(R.id.footer_create_album).performClick();
		Activity form = next(main);
		submit(form, "周末");
		// Waiting for the form to finish before the GET lets the create request complete first.
		waitFor(() -> form.isFinishing());
		assertTrue(get("wuse/mycollect?user_id=1001").contains("周末"));
		returnResult(main, form);
		// The count only moves to 3 after the form's result has been handed to main.
		waitFor(() -> "3 专辑".equals(text(main, R.id.header_tab_album)));

		// the detail of 我的最爱 (4001): three products in two rows
		Activity detail = start(PersonSettingMiddleActivity.class, detailIntent("4001"));
		ListView products = list(detail, R.id.coll_list_vew);
		// Both the title and at least two rows must be loaded before a row view can be built from
		// the adapter.
		waitFor(() -> "我的最爱".equals(text(detail, R.id.detail_title_text))
				&& products.getAdapter().getCount() >= 2);

		// a long press removes the product through the confirm page
		ViewGroup row = (ViewGroup) products.getAdapter().getView(1, null, products);
		// Child 1 of adapter row 1 is the product that gets removed; the check below expects that
		// product to be 3003. Picking another index removes a different product.
		row.getChildAt(1).performLongClick();
		Activity confirm = next(detail);
		confirm.findViewById(R.id.delpro_del_button).performClick();
		returnResult(detail, confirm);
		// The id is quoted so that only the exact product id matches, not a longer id that
		// contains it.
		waitFor(() -> !get("wuse/collectioninfo?collection_id=4001").contains("\"3003\""));

		// edit the title
		detail.findViewById(R.id.detail_edit_btn).performClick();
		Activity edit = next(detail);
		submit(edit, "最爱");
		waitFor(() -> edit.isFinishing());
		returnResult(detail, edit);
		assertEquals("最爱", text(detail, R.id.detail_title_text));
		// The detail title updates from the returned result, while this GET checks that the server
		// stored the new title.
		assertTrue(get("wuse/mycollect?user_id=1001").contains("最爱\""));

		// delete it after the confirm dialog
		detail.findViewById(R.id.detail_edit_btn).performClick();
		Activity delete = next(detail);
		delete.findViewById(R.id.edit_del_btn).performClick();
		// The left button of the confirm dialog confirms the delete; the delete activity finishes
		// only after that.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
		waitFor(() -> delete.isFinishing());
		assertFalse(get("wuse/mycollect?user_id=1001").contains("4001"));
		returnResult(detail, delete);
		// Handing the delete result back also closes the detail screen, because its collection no
		// longer exists.
		assertTrue(detail.isFinishing());
	}

	@Test
	public void theOwnersLongPressIsNotAlsoATap() {
		signIn("5001001", "小明");
		Activity detail = start(PersonSettingMiddleActivity.class, detailIntent("4001"));
		ListView products = list(detail, R.id.coll_list_vew);
		waitFor(() -> "我的最爱".equals(text(detail, R.id.detail_title_text))
				&& products.getAdapter().getCount() >= 2);
		ViewGroup row = (ViewGroup) products.getAdapter().getView(1, null, products);
		// performLongClick returns true only when a long-click listener consumed the press.
		assertTrue(row.getChildAt(1).performLongClick());
	}

	@Test
	public void emptyNameCancelsAndDuplicateNameIsReported() {
		signIn("5001001", "小明");
		Intent intent = new Intent().putExtra("type", "add_coll");
		Activity form = start(PersonSettingMiddleActivity.class, intent);
		submit(form, "");
		// An empty name ends the form with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());

		Activity form2 = start(PersonSettingMiddleActivity.class, intent);
		submit(form2, "数码控");
		// A name the user already has is reported in a dialog, and the form stays open.
		assertEquals("专辑名称已存在", text(dialogWith(R.id.dialog_text), R.id.dialog_text));
		assertFalse(form2.isFinishing());
	}

	@Test
	public void anotherUserFollowsTheCollection() throws Exception {
		signIn("5001002", "小红");
		// The viewer is user 1002, and coll_type "other" shows the detail with a follow button
		// instead of the owner's controls.
		Activity detail = start(PersonSettingMiddleActivity.class, detailIntent("4001").putExtra("coll_type", "other"));
		waitFor(() -> "1 关注".equals(text(detail, R.id.detail_attention_text)));
		detail.findViewById(R.id.detail_add_btn).performClick();
		// The follower count is asserted without waiting, so the click raises it in the UI at
		// once. The server's count is polled afterwards.
		assertEquals("2 关注", text(detail, R.id.detail_attention_text));
		waitFor(() -> get("wuse/collectioninfo?collection_id=4001").contains("\"Follower_num\":\"2\""));
	}
}
