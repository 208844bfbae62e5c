/*
 * Exercises search in three ways. Typing in the main screen's search box lists suggestions, and
 * Enter opens a results activity whose tabs reload the same pull-to-refresh list; a store found on
 * the shops tab is followed through the server. A results tab with no matches must stop showing
 * its loading view. Suggestions that arrive after the box was cleared must leave the shown list in
 * step with its adapter.
 */
package com.baidu.wuse.ui;

import static com.baidu.wuse.ui.CategoryBrowseTest.cell;
import static com.baidu.wuse.ui.CategoryBrowseTest.list;
import static com.baidu.wuse.ui.CategoryBrowseTest.row;
import static com.baidu.wuse.ui.CategoryBrowseTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;
import com.baidu.wuse.ui.widget.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


/** Search suggestions, then a search on each tab of the results, and following a store from them. */
public class SearchTest extends JobTestBase {

	/**
	 * The rows live in the inner ListView that the pull-to-refresh wrapper holds, found under the
	 * id list_vew.
	 */
	static ListView results(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.list_vew)).getRefreshableView();
	}


	@Test
	public void suggestionsThenGoodsStoresAndUsers() throws Exception {
		signIn("5001003", "Alice");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
		waitFor(() -> main.findViewById(R.id.search_editbox) != null);
		EditText box = (EditText) main.findViewById(R.id.search_editbox);
		box.requestFocus();
		// One letter is enough to get suggestions; the wait ends once a known product name appears
		// among them.
		box.setText("i");
		ListView words = list(main);
		waitFor(() -> cell(words, "Smart Phone Mini") != null);

		// Enter submits the box, and next(main) picks up the results activity that this started.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Activity search = next(main);
		waitFor(() -> rows(results(search)) > 0);

		search.findViewById(R.id.shops_button).performClick();
		waitFor(() -> row(results(search), "Digital Store") != null);
		row(results(search), "Digital Store").findViewById(R.id.follow_navigation).performClick();
		// follow_type=2 is the store follow list, so the followed store's id must appear there.
		waitFor(() -> get("wuse/follow?follower_id=1003&follow_type=2").contains("\"2002\""));

		search.findViewById(R.id.user_button).performClick();
		waitFor(() -> row(results(search), "Alice") != null);
	}

	/**
	 * Depth-first search of the view tree that returns true at the first LoadingView; leaves that
	 * are not ViewGroups end the branch with false.
	 */
	static boolean loading(View view) {
		if (view instanceof LoadingView) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (loading(((ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void aTabWithNoMatchesStopsLoading() {
		// The results activity is started directly with the query in the "type" extra, with nobody
		// signed in.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("type", "cup");
		Activity search = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
		waitFor(() -> rows(results(search)) > 0);

		search.findViewById(R.id.user_button).performClick();
		// Right after the tab switch a loading view must be present, and it must go away even
		// though the tab has no rows.
		assertTrue(loading(search.getWindow().getDecorView()));
		waitFor(() -> !loading(search.getWindow().getDecorView()));
		assertEquals(0, rows(results(search)));
	}

	@Test
	public void suggestionsForTextAlreadyClearedLeaveTheListAsShown() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
		waitFor(() -> main.findViewById(R.id.search_editbox) != null);
		SearchFragment fragment = (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		EditText box = (EditText) main.findViewById(R.id.search_editbox);
		box.requestFocus();
		box.setText("i");
		ListView words = list(main);
		waitFor(() -> cell(words, "Smart Phone Mini") != null);

		// "Sm" is erased before its suggestions come back
		box.setText("Sm");
		box.setText("");
		// Polls for up to 500 × 10 ms, five seconds, until the fragment's handler has a message
		// with what == 5 queued.
		for (int i = 0; i < 500 && !fragment.handler.hasMessages(5); i++) {
			Thread.sleep(10);
		}
		// Running the main looper for 100 ms delivers that queued message before the list is
		// checked.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// The list's count must still equal its adapter's count, and the earlier suggestion must
		// still be shown.
		assertEquals(words.getCount(), words.getAdapter().getCount());
		assertTrue(cell(words, "Smart Phone Mini") != null);
	}
}
