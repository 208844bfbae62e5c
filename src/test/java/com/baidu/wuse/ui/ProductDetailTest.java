/*
 * Walks a product's detail screen: title, price and store, a guess list that loads more pages, the
 * collectors list, collecting into an album through a picker, collecting again, and buying. The
 * static helpers are shared with other tests: start builds an activity and runs it through setup,
 * and list unwraps a pull-to-refresh list to its ListView. The picker's result is handed back by
 * hand through receiveResult, and the same picker intent is reused to open a second picker.
 */
package com.baidu.wuse.ui;

import static com.baidu.wuse.ui.CategoryBrowseTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A product's detail with its guess list, its collectors, collecting it and buying it. */
public class ProductDetailTest extends JobTestBase {

	/**
	 * setup runs the activity through creation and resume and makes it visible, so the returned
	 * activity has a laid-out view tree.
	 */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static ListView list(Activity activity, int id) {
		// Throws ClassCastException when the view with that id is not a PullToRefreshListView.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	@Test
	public void detailGuessListCollectorsAndCollect() throws Exception {
		signIn("5001001", "小明");
		Activity detail = start(GoodDetailActivity.class, new Intent().putExtra("Product_id", "3004"));
		waitFor(() -> "Denim Jacket".equals(text(detail, R.id.detail_title)));
		assertEquals("￥299", text(detail, R.id.detail_price));
		assertEquals("优品小店", text(detail, R.id.detail_store_name));
		// the first six guesses come with the detail, the three others with the next page
		waitFor(() -> ((GoodDetailFragment) ((GoodDetailActivity) detail).getSupportFragmentManager()
				.findFragmentById(R.id.frame_container)).detail.products.size() == 9);

		detail.findViewById(R.id.detail_saver).performClick();
		Activity collectors = next(detail);
		ListView users = list(collectors, R.id.search_list);
		waitFor(() -> row(users, "小红") != null);

		// collect into 我的最爱 (4001)
		detail.findViewById(R.id.botton_collect).performClick();
		// Peeking instead of taking leaves the start queued so next can still open the picker. The
		// intent is kept to hand back the result and to open a second picker.
		Intent pick = shadowOf(detail).peekNextStartedActivityForResult().intent;
		Activity picker = next(detail);
		ListView albums = (ListView) picker.findViewById(R.id.selectcoll_list_view);
		waitFor(() -> albums.getAdapter().getCount() == 2);
		row(albums, "我的最爱").performClick();
		waitFor(() -> picker.isFinishing());
		assertTrue(get("wuse/collectioninfo?collection_id=4001").contains("\"3004\""));
		// Handing back the picker's result makes the collect button text change to collected.
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("已收集", text(detail, R.id.botton_collect_text));

		// collecting it again is reported and leaves the picker open
		Activity again = start(PersonSettingActivity.class, pick);
		ListView albums2 = (ListView) again.findViewById(R.id.selectcoll_list_view);
		waitFor(() -> albums2.getAdapter().getCount() == 2);
		row(albums2, "我的最爱").performClick();
		// The dialog that exists at click time is saved so the wait notices the new dialog rather
		// than an old one.
		Dialog collected = ShadowDialog.getLatestDialog();
		waitFor(() -> ShadowDialog.getLatestDialog() != collected);
		assertEquals("已经收集到该专辑了", text(ShadowDialog.getLatestDialog(), R.id.dialog_text));
		assertFalse(again.isFinishing());

		// buy opens the store's page
		detail.findViewById(R.id.botton_buy).performClick();
		Intent buy = shadowOf(detail).getNextStartedActivity();
		assertEquals(PublishEntryActivity.class.getName(), buy.getComponent().getClassName());
		// The buy intent carries the product's store id, 2001, to PublishEntryActivity.
		assertEquals("2001", buy.getStringExtra("store_id"));
	}
}
