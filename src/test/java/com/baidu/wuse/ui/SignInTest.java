/*
 * Covers sign-in through the SAPI login pages. Tapping the signed-out home's login button starts
 * LoginActivity. With an account preset on SapiWebView, building that activity signs in, and
 * MainActivity swaps to HomeFragment. The account survives a re-init of AccountManager until
 * logout clears both it and the SAPI session. Other tests cover a login page with no account, the
 * account manager screen, and a recreated login page.
 */
package com.baidu.wuse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.sapi2.activity.LoginFragActivity;
import com.baidu.sapi2.activity.accountmgr.AccountMgrActivity;
import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;
import com.baidu.wuse.account.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SignInTest extends JobTestBase {

	/**
	 * Returns whatever fragment currently fills the content frame, so the checks can tell the
	 * signed-out home from the signed-in one.
	 */
	private static Fragment home(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Test
	public void signInFromSignedOutHomeThenLogout() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> home(main) instanceof HangFragment);
		// The preset account is a uid and a name joined by a colon; it must be set before
		// LoginActivity is built for that sign-in to use it.
		SapiWebView.setAccount("5001003:Alice");
		home(main).getView().findViewById(R.id.login_button).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		Robolectric.buildActivity(LoginActivity.class, login).setup();
		waitFor(() -> home(main) instanceof HomeFragment);
		// The app's userId differs from the SAPI uid: 5001003 signs in as 1003.
		assertEquals("1003", AccountManager.getInstance().getCurrentAccount().userId);
		// A restart keeps the account.
		AccountManager.getInstance().init(main.getApplication());
		assertEquals("1003", AccountManager.getInstance().getCurrentAccount().userId);

		AccountManager.getInstance().logout();
		assertNull(SapiAccountManager.getInstance().getSession());
		AccountManager.getInstance().init(main.getApplication());
		// After logout, a fresh init finds no stored account.
		assertNull(AccountManager.getInstance().getCurrentAccount());
	}

	@Test
	public void signInWithoutAccountFails() {
		LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
		waitFor(() -> page.isFinishing());
		// Idling a further second lets any queued completion run, and the app must still not be
		// logged in.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(AccountManager.getInstance().isLoggedIn());
	}

	@Test
	public void accountManagerScreenSwitchesAndRemovesAccounts() {
		signIn("5001001", "小明");
		signIn("5001002", "小红");
		List<SapiAccount> accounts = SapiAccountManager.getInstance().getLoginAccounts();
		// One account loses its display name so the row drawing below meets a null name.
		accounts.get(rowOf(accounts, "5001002")).displayname = null;
		AccountMgrActivity page = Robolectric.buildActivity(AccountMgrActivity.class).setup().get();
		ListView list = (ListView) page.findViewById(com.baidu.sapi2.R.id.account_list);
		// Footer views are subtracted so only account rows are compared with the account count.
		assertEquals(accounts.size(), list.getAdapter().getCount() - list.getFooterViewsCount());
		// Clicking the row at that account's position makes it the SAPI session's account.
		list.performItemClick(null, rowOf(accounts, "5001001"), 0);
		assertEquals("5001001", SapiAccountManager.getInstance().getSession().uid);

		page.findViewById(com.baidu.sapi2.R.id.sapi_title_right_btn).performClick();
		// The account without a name is drawn into the row view that showed another account.
		View recycled = list.getAdapter().getView(rowOf(accounts, "5001001"), null, list);
		// The first row's view is passed in as the recycled view, so a stale label from it would
		// show unless the null name clears it to "".
		View row = list.getAdapter().getView(rowOf(accounts, "5001002"), recycled, list);
		assertEquals("", ((TextView) row.findViewById(com.baidu.sapi2.R.id.label_username)).getText().toString());
		row.findViewById(com.baidu.sapi2.R.id.btn_unbind).performClick();
		// After unbind the account is gone from the login accounts, so rowOf returns -1.
		assertEquals(-1, rowOf(SapiAccountManager.getInstance().getLoginAccounts(), "5001002"));
	}

	@Test
	public void aRecreatedLoginPageShowsOneLoginFragment() {
		// recreate() destroys and rebuilds the activity; the fragment container must hold one
		// child, not a restored fragment plus a new one.
		ActivityController<LoginFragActivity> page = Robolectric.buildActivity(LoginFragActivity.class).setup().recreate();
		assertEquals(1, ((ViewGroup) page.get().findViewById(com.baidu.sapi2.R.id.fragment)).getChildCount());
		// The restored fragment reports to the new page, which closes when sign-in fails.
		waitFor(() -> page.get().isFinishing());
	}

	/**
	 * Linear search by uid that returns the first matching index, or -1 when no account has that
	 * uid.
	 */
	private static int rowOf(List<SapiAccount> accounts, String uid) {
		for (int i = 0; i < accounts.size(); i++) {
			if (accounts.get(i).uid.equals(uid)) {
				return i;
			}
		}
		return -1;
	}
}
