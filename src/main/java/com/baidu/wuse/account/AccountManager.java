/*
 * Singleton whose account state changes only on the main thread. init wires a receiver and
 * restores the saved AccountInfo. The receiver triggers onLoginResult, whose server reply is
 * posted back through a main-looper handler to onRegistered, which saves and notifies listeners.
 * logout and the two time setters are the other paths that change state, and all of them write
 * through save or clear the same preferences. Listeners are held strongly, so screens must pair
 * addListener with removeListener.
 */
package com.baidu.wuse.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.sapi2.activity.RegisterActivity;
import com.baidu.wuse.WuSeApplication;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONRegisterUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's account. Sign-in runs through the sign-in SDK's pages, which broadcast
 * com.baidu.intent.action.Login_Result when they close; the SDK session is then registered with
 * the server (wuse/user POST), and the server's user id becomes the account's userId. The account
 * is kept in the shared preferences "account" across restarts. init(Context) must run first
 * (the application does it in onCreate).
 */
public final class AccountManager {

    /**
     * Must match the action that every sign-in page broadcasts from finish().
     */
    private static final String ACTION_LOGIN_RESULT = "com.baidu.intent.action.Login_Result";
    private static final String PREFS_NAME = "account";

    /**
     * Created lazily under the class lock; init must still be called before any method that uses
     * context.
     */
    private static AccountManager instance;

    /**
     * Held strongly until removeListener; addListener skips duplicates.
     */
    private final List<LoginStateListener> listeners = new ArrayList<LoginStateListener>();
    /**
     * Brings server replies back to the main thread before account state changes.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private BroadcastReceiver receiver;
    /**
     * Null means signed out. A new user replaces it, and the same user updates it in place.
     */
    private AccountInfo currentAccount;

    private AccountManager() {
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Restores the saved account and listens for the end of sign-in pages; no screen listens yet.
     */
    public void init(Context ctx) {
        context = ctx.getApplicationContext();
        // Calling init again forgets all listeners.
        listeners.clear();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onLoginResult();
            }
        };
        // Registered on the application context, so it outlives any one screen; onReceive runs on
        // the main thread.
        context.registerReceiver(receiver, new IntentFilter(ACTION_LOGIN_RESULT));

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        // Only user_id decides whether a saved account exists; the other keys are read only when
        // it is present.
        if (userId == null) {
            currentAccount = null;
        } else {
            currentAccount = new AccountInfo(this);
            currentAccount.userId = userId;
            currentAccount.userName = prefs.getString("user_name", null);
            currentAccount.lastNoticeTime = prefs.getString("token", "");
            currentAccount.lastNewsTime = prefs.getString("avatar_url", "");
        }
    }

    public static void openLogin(Context ctx) {
        open(ctx, LoginActivity.class);
    }

    public static void openRegister(Context ctx) {
        open(ctx, RegisterActivity.class);
    }

    private static void open(Context ctx, Class<?> page) {
        Intent intent = new Intent(ctx, page);
        // Starting an activity from a non-Activity context needs a new task, so for example the
        // application context gets FLAG_ACTIVITY_NEW_TASK.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /** The signed-in account, or null when signed out. */
    public AccountInfo getCurrentAccount() {
        return currentAccount;
    }

    public boolean isLoggedIn() {
        return currentAccount != null;
    }

    public void addListener(LoginStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LoginStateListener listener) {
        listeners.remove(listener);
    }

    /** Signs out of the SDK and the app. */
    public void logout() {
        SapiAccountManager.getInstance().logout();
        currentAccount = null;
        // commit writes synchronously, so the saved account is gone before listeners run.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        notifyListeners();
    }

    /** Keeps the newest news time (saved as "avatar_url"); NewsFeed reads it back. */
    public void setLastNewsTime(String time) {
        // Ignored while signed out, so nothing is saved without a user id.
        if (currentAccount != null) {
            currentAccount.lastNewsTime = time;
            save();
        }
    }

    /** Keeps the newest notice time (saved as "token"); NoticeFeed reads it back. */
    public void setLastNoticeTime(String time) {
        if (currentAccount != null) {
            currentAccount.lastNoticeTime = time;
            save();
        }
    }

    /**
     * A sign-in page closed: registers the SDK session, if any, with the server.
     */
    private void onLoginResult() {
        final SapiAccount session = SapiAccountManager.getInstance().getSession();
        // No SDK session means nothing to register, and no listener hears about it.
        if (session == null) {
            return;
        }
        // The listener does not touch state itself but posts to the main-looper handler, so
        // onRegistered always runs on the main thread like the rest of the sign-in flow.
        ProtocolClient.getInstance().registerUser(context, session.uid, session.displayname,
                WuSeApplication.getInstance().getPendingNames(), new ResponseListener<JSONRegisterUser>() {
                    @Override
                    public void onResponse(ProtocolResponse response, final JSONRegisterUser user) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onRegistered(session, user);
                            }
                        });
                    }
                });
    }

    private void onRegistered(SapiAccount session, JSONRegisterUser user) {
        // A missing reply or user id leaves the current account and the listeners untouched.
        if (user == null || user.User_id == null) {
            return;
        }
        // Signing in again as the same user keeps the news and notice times.
        if (currentAccount == null || !user.User_id.equals(currentAccount.userId)) {
            currentAccount = new AccountInfo(this);
            currentAccount.userId = user.User_id;
        }
        // The server's nickname wins, and the SDK display name is the fallback, e.g. when
        // Nick_name is null.
        currentAccount.userName = user.Nick_name != null ? user.Nick_name : session.displayname;
        save();
        notifyListeners();
    }

    private void save() {
        // Writes all four keys every time, so the stored account always matches currentAccount as
        // a whole; callers make sure it is not null.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("user_id", currentAccount.userId)
                .putString("user_name", currentAccount.userName)
                .putString("token", currentAccount.lastNoticeTime)
                .putString("avatar_url", currentAccount.lastNewsTime)
                .commit();
    }

    private void notifyListeners() {
        // Iterates over a copy so a listener may add or remove listeners from onStateChanged
        // without breaking the loop.
        for (LoginStateListener listener : new ArrayList<LoginStateListener>(listeners)) {
            listener.onStateChanged();
        }
    }
}
