/*
 * Checks the contacts-based friend finder. A fake contacts provider serves a fixed set of rows,
 * and the page loads them into a pull-to-refresh list. A refresh queries the provider again, and a
 * row's button sends an SMS invite. The static count on the provider is state shared between the
 * test and the provider and is read on every query. Setting it before a load or refresh decides
 * how many rows come back.
 */
package com.baidu.wuse.ui;

import static com.baidu.wuse.ui.SearchTest.loading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import android.support.v4.app.FragmentActivity;

import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class ContactFriendsTest extends JobTestBase {
	/** The phone's contacts, as the contacts provider hands them out. */
	public static class Contacts extends ContentProvider {
		/**
		 * Sets how many rows each query returns, from 0 to 3, since the names array has three
		 * entries. It is static so tests can set it without holding the provider instance.
		 */
		static int count;
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The cursor's columns come from the caller's projection, and every row supplies three
			// values by position. A projection of any other length makes addRow throw.
			MatrixCursor cursor = new MatrixCursor(projection);
			String[] names = {"Ann", "Bob", "Cat"};
			for (int i = 0; i < count; i++) {
				// Numbers run 13800000001, 13800000002 and so on. For i = 1 that gives the second
				// name with 13800000002, which the test checks later.
				cursor.addRow(new Object[] {names[i], "1380000000" + (i + 1), names[i]});
			}
			return cursor;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Waits for the contacts page's load to end and returns the list's own adapter. */
	private static Adapter loadedList(Activity page) {
		// Loading is detected from the root of the whole view tree, using the search test's
		// helper.
		waitFor(() -> !loading(page.findViewById(R.id.list_vew).getRootView()));
		// The refreshable view's adapter is a HeaderViewListAdapter; unwrapping it keeps header
		// and footer rows out of the count.
		return ((HeaderViewListAdapter) ((PullToRefreshListView) page.findViewById(R.id.list_vew))
				.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	@Test
	public void listsContactsReloadsAndInvitesBySms() {
		// Registers the fake under the real contacts authority so the page's contact queries reach
		// it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Contacts.count = 2;
		signIn("5001001", "小明");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> main.findViewById(R.id.find_friend) != null);
		main.findViewById(R.id.find_friend).performClick();
		// Each step builds the activity from the intent the previous one started, walking from
		// main to find-friends to the contacts page.
		Activity find = Robolectric.buildActivity(FindFriendActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		find.findViewById(R.id.contact_info).performClick();
		Activity page = Robolectric.buildActivity(ContactFriendsActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();

		assertEquals(2, loadedList(page).getCount());
		// a pull reloads the contacts in place of the old ones
		Contacts.count = 3;
		// Calls the fragment's refresh listener directly instead of pulling the list, after count
		// has been raised to 3.
		new ContactRefreshListener((ContactFriendsFragment) ((FragmentActivity) page).getSupportFragmentManager()
				.findFragmentById(R.id.frame_container)).onRefresh(null);
		// Runs the main looper for a second so the posted reload can finish.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View bob = loadedList(page).getView(1, null, null);
		// Three rows, not five: the reload replaces the old rows instead of appending to them.
		assertEquals(3, loadedList(page).getCount());
		assertEquals("Bob", ((TextView) bob.findViewById(R.id.name)).getText().toString());
		assertEquals("13800000002", ((TextView) bob.findViewById(R.id.number)).getText().toString());

		bob.findViewById(R.id.button).performClick();
		Intent sms = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The invite is addressed with smsto to the number of the row that was clicked.
		assertEquals("smsto:13800000002", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("邀请你"));
	}

	@Test
	public void withoutAContactsProviderTheListIsEmpty() {
		// Here no provider is registered and no one is signed in, yet the page still ends its load
		// with an empty list.
		Activity page = Robolectric.buildActivity(ContactFriendsActivity.class).setup().get();
		assertEquals(0, loadedList(page).getCount());
	}
}
