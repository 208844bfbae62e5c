/*
 * Browses the categories tab of MainActivity against the stub server. The tests cover category to
 * sub-category to product list, a reload whose reply has no tag list, and tags that open either
 * products or a people list. The helpers build rows through the list's own adapter and search them
 * for a TextView with exactly the given text, so a test can find and tap a cell whether or not the
 * list has laid it out.
 */
package com.baidu.wuse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;

/** The categories tab, its sub-categories, a category's products and a tag's results. */
public class CategoryBrowseTest extends JobTestBase {

	/** The row, made the way the list makes it, that shows the text; null if none. */
	static View row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing no convertView makes a fresh row for each position, independent of the rows
			// the ListView is showing.
			View row = list.getAdapter().getView(i, null, list);
			if (find(row, text) != null) {
				return row;
			}
		}
		return null;
	}

	/** The view in the list that shows the text. */
	static View cell(ListView list, String text) {
		View row = row(list, text);
		return row == null ? null : find(row, text);
	}

	private static View find(View view, String text) {
		// The whole text must match exactly, so a row that reads "女装 12" does not match "女装".
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// The search is depth-first with children in order, so the first match in layout order
		// wins.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The number of rows that the list's own adapter makes, its header and footer views left out. */
	static int rows(ListView list) {
		// The cast assumes the ListView has header or footer views, which make it wrap its
		// adapter. The count comes from the wrapped adapter only.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	static ListView list(Activity activity) {
		View view = activity.findViewById(R.id.search_list);
		// The id belongs to the pull-to-refresh wrapper, and the inner ListView is the one that
		// holds the adapter.
		return view == null ? null : ((PullToRefreshListView) view).getRefreshableView();
	}

	@Test
	public void categoryToSubCategoryToProducts() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
		// The second bottom-bar item opens the categories tab. The list is ready once the fragment
		// is shown and the category reply has arrived.
		waitFor(() -> list(main) != null && cell(list(main), "女装") != null);
		// the tags are listed with the categories
		assertNotNull(cell(list(main), "数码达人"));

		cell(list(main), "女装").performClick();
		Activity sub = next(main);
		assertEquals("女装", text(sub, R.id.title));
		assertNotNull(cell(list(sub), "外套"));

		cell(list(sub), "连衣裙").performClick();
		Activity products = next(sub);
		assertEquals("连衣裙", text(products, R.id.title));
		// Products load after the screen opens, so the test waits for rows from the wrapped
		// adapter.
		waitFor(() -> rows(list(products)) > 0);
	}

	@Test
	public void aReloadWithoutTagsTakesTheFirstRowAsACategory() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
		waitFor(() -> list(main) != null && cell(list(main), "数码达人") != null);

		// the reload is answered by another server, with the categories and no tag list
		JSONObject reply = new JSONObject(get("wuse/category"));
		// Takes the stub server's own category reply and removes only data.tags, so the reload
		// differs from the first load only in having no tag list.
		reply.getJSONObject("data").remove("tags");
		byte[] body = reply.toString().getBytes("UTF-8");
		// Port 0 picks a free loopback port. Every path gets the same body, so the reload's
		// request path does not matter.
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", ex -> {
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			// The length is the byte count of the UTF-8 body, not its character count, because
			// each Chinese character takes three bytes.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		other.start();
		// Sends the app's next request to this server. The original address is restored in
		// finally.
		System.setProperty("wuse.server", "http://127.0.0.1:" + other.getAddress().getPort() + "/");
		try {
			// what a pull on the list does
			new SearchRefreshListener((SearchFragment) main.getSupportFragmentManager()
					.findFragmentById(R.id.content_frame)).onRefresh(null);
			// Waits until the tag cell is gone and a category cell is present, which shows the
			// list was rebuilt from the reply without tags.
			waitFor(() -> cell(list(main), "数码达人") == null && cell(list(main), "女装") != null);
		} finally {
			other.stop(0);
			System.setProperty("wuse.server", server.baseUrl());
		}
		// The first row is now a category, so tapping it opens SearchCategoryActivity.
		cell(list(main), "女装").performClick();
		assertEquals(SearchCategoryActivity.class, next(main).getClass());
	}

	@Test
	public void aTagShowsProductsOrPeopleToFollow() throws Exception {
		// Following needs a signed-in user, so the test signs in before opening the screen.
		signIn("5001003", "Alice");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
		waitFor(() -> list(main) != null && cell(list(main), "数码达人") != null);

		cell(list(main), "连衣裙").performClick();
		Activity products = next(main);
		waitFor(() -> rows(list(products)) > 0);

		// The earlier next call already took the first started intent, so this next picks up the
		// activity that this second tap starts.
		cell(list(main), "数码达人").performClick();
		Activity people = next(main);
		waitFor(() -> row(list(people), "小明") != null);
		// The row was made by the adapter, so this tap runs the adapter's own click handling on a
		// fresh row view.
		row(list(people), "小明").findViewById(R.id.follow_navigation).performClick();
		// Polls the follow list over plain HTTP until it contains the followed id, which shows
		// that the tap reached the server.
		waitFor(() -> get("wuse/follow?follower_id=1003&follow_type=1").contains("\"1001\""));
	}
}
