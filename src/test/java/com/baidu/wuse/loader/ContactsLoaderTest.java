package com.baidu.wuse.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsLoaderTest {
	/** The phone's contacts, as the contacts provider hands them out. */
	public static class Contacts extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] {"Ann", "13800000001", "A"});
			cursor.addRow(new Object[] {"Bob", "13800000002", "B"});
			return cursor;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private final List<Integer> messages = new ArrayList<Integer>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override public void handleMessage(Message msg) { messages.add(msg.what); }
	};

	@Test
	public void loadsNamesAndNumbersOnceEachTime() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		ContactsLoader loader = new ContactsLoader(RuntimeEnvironment.getApplication(), handler);
		loader.loadContacts();
		loader.loadContacts();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(2, loader.getContacts().size());
		assertEquals("Ann", loader.getContacts().get(0).key);
		assertEquals("13800000002", loader.getContacts().get(1).value);
		assertEquals(2, messages.size());
	}

	@Test
	public void noProviderLeavesTheListEmptyAndStillReports() {
		ContactsLoader loader = new ContactsLoader(RuntimeEnvironment.getApplication(), handler);
		loader.loadContacts();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertTrue(loader.getContacts().isEmpty());
		assertEquals(1, (int) messages.get(0));
	}
}
