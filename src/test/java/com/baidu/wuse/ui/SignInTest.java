package com.baidu.wuse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;
import com.baidu.wuse.account.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class SignInTest extends JobTestBase {

	private static Fragment home(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Test
	public void signInFromSignedOutHomeThenLogout() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> home(main) instanceof HangFragment);
		SapiWebView.setAccount("5001003:Alice");
		home(main).getView().findViewById(R.id.login_button).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		Robolectric.buildActivity(LoginActivity.class, login).setup();
		waitFor(() -> home(main) instanceof HomeFragment);
		assertEquals("1003", AccountManager.getInstance().getCurrentAccount().userId);
		// A restart keeps the account.
		AccountManager.getInstance().init(main.getApplication());
		assertEquals("1003", AccountManager.getInstance().getCurrentAccount().userId);

		AccountManager.getInstance().logout2();
		assertNull(SapiAccountManager.getInstance().getSession());
		AccountManager.getInstance().init(main.getApplication());
		assertNull(AccountManager.getInstance().getCurrentAccount());
	}

	@Test
	public void signInWithoutAccountFails() {
		LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
		waitFor(() -> page.isFinishing());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(AccountManager.getInstance().isLoggedIn());
	}
}
