/*
 * Tests the signed-out home's product grid. The pull-to-refresh list shows rows of PictureItemView
 * cells from a first page and asks for the next page at the end of the list. A cell opens
 * GoodDetailActivity with its product id, and the login button opens LoginActivity. With no active
 * network the list shows an error view until a pull-down refresh succeeds. A refresh that the
 * server never answers must still leave the emptied list in step with its adapter.
 */
package com.baidu.wuse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;
import com.baidu.wuse.ui.widget.PictureItemView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The signed-out home's product grid, its pages, refresh, a product and the sign-in buttons. */
public class SignedOutHomeTest extends JobTestBase {

	/** The product cells that the grid shows, made the way the list makes them. */
	public static List<View> cells(ListView grid) {
		// The list wraps its adapter in a HeaderViewListAdapter, so the inner adapter is
		// unwrapped. Each position there is one row of several cells.
		ListAdapter adapter = ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter();
		List<View> cells = new ArrayList<View>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null builds a fresh row for every position, so cells are counted whether or
			// not they are on screen.
			ViewGroup row = (ViewGroup) adapter.getView(i, null, grid);
			for (int c = 0; c < row.getChildCount(); c++) {
				View cell = row.getChildAt(c);
				// Only visible picture cells count, so unused slots in a short last row are
				// skipped.
				if (cell instanceof PictureItemView && cell.getVisibility() == View.VISIBLE) {
					cells.add(cell);
				}
			}
		}
		return cells;
	}

	static PullToRefreshListView list(MainActivity main) {
		return (PullToRefreshListView) main.findViewById(R.id.list_vew);
	}

	/** Publishes a product of user 1001 in store 2001 as the publish page does; returns its id. */
	private static String publish(String title) throws Exception {
		String reply = post("wuse/product", "{\"owner_id\":\"1001\",\"store_id\":\"2001\",\"title\":\"" + title + "\"}");
		// The greedy leading .* takes the last Product_id in the reply; with no match the reply is
		// returned unchanged.
		return reply.replaceAll(".*\"Product_id\":\"?(\\d+).*", "$1");
	}

	private static void idle(long millis) {
		// Advances the main looper's clock by the given time and runs the tasks that fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void gridShowsPagesOpensAProductAndSignIn() throws Exception {
		String newest = null;
		for (int i = 0; i < 30; i++) {
			newest = publish("新品" + i);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(300);
		ListView grid = list(main).getRefreshableView();
		waitFor(() -> cells(grid).size() > 0);
		// The first page holds 36 cells.
		assertEquals(36, cells(grid).size());

		// scrolling to the end asks for the next page
		for (int i = 0; i < 5; i++) {
			grid.scrollListBy(grid.getHeight());
		}
		// Once the next page arrives the grid holds 40 cells.
		waitFor(() -> cells(grid).size() == 40);

		cells(grid).get(0).performClick();
		Intent product = shadowOf(main).getNextStartedActivity();
		assertEquals(GoodDetailActivity.class.getName(), product.getComponent().getClassName());
		// The first cell is the product published last, so newest data comes first.
		assertEquals(newest, product.getStringExtra("Product_id"));

		main.findViewById(R.id.login_button).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** Pulls the list down by a finger's touch and lets go. */
	static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		// Touch points run from y 100 down to 700, then release: DOWN at 100, MOVEs at 140, 160
		// and 700, and UP at 700.
		float[] ys = {100, 140, 160, 700, 700};
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Every event shares the down time t and is spaced 20 ms apart at x 100.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
		}
	}

	@Test
	public void offlineShowsTheNetworkErrorAndAPullRecovers() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// Setting a null active network makes the device look offline; the old info is saved to
		// put back below.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(300);
		waitFor(() -> main.findViewById(R.id.empty_button) != null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.empty_button).getVisibility());
		assertEquals("加载失败", text(main, R.id.empty_text));

		shadowOf(connectivity).setActiveNetworkInfo(network);
		pull(list(main));
		idle(300);
		// With the network restored, one pull reloads a first page of 10 cells and the error view
		// is removed.
		waitFor(() -> cells(list(main).getRefreshableView()).size() == 10);
		assertNull(main.findViewById(R.id.empty_button));

		// while a pull waits for a server that does not answer, the emptied grid has told its list
		ListView grid = list(main).getRefreshableView();
		String live = System.getProperty("wuse.server");
		// The socket takes connections into a backlog of 1 but never accepts or answers, so the
		// refresh stays pending.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("wuse.server", "http://127.0.0.1:" + silent.getLocalPort() + "/");
			pull(list(main));
			// A pull empties the grid before its reply arrives, and the wait checks that.
			waitFor(() -> cells(grid).isEmpty());
			idle(100);
			// The ListView's count equals the adapter's, showing the list was told of the emptied
			// data.
			assertEquals(grid.getAdapter().getCount(), grid.getCount());
		} finally {
			// The previous base URL is restored even if an assertion fails.
			System.setProperty("wuse.server", live);
		}
	}
}
