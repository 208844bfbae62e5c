/*
 * Hosts the app's tabbed main screen. onCreate builds four bottom-bar tabs, shows a home fragment
 * chosen by login state, starts an update check and handles the launch intent. Tab clicks, push
 * intents and onNewIntent all lead to the show*Fragment methods. Those methods create each
 * fragment lazily, keep it in a field for reuse, and swap it into content_frame through
 * switchFragment, which tracks the shown fragment in currentFragment. News and notice listeners
 * are attached only between onResume and onPause. Back is offered first to the shown fragment;
 * otherwise a second press within two seconds finishes the screen.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.vslib.update.UpdateChecker;
import com.baidu.wuse.R;
import com.baidu.wuse.AppConstants;
import com.baidu.wuse.WuSeApplication;
import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.account.LoginStateListener;
import com.baidu.wuse.content.NewsFeed;
import com.baidu.wuse.content.NewsListener;
import com.baidu.wuse.content.NoticeFeed;
import com.baidu.wuse.content.NoticeListener;
import com.baidu.wuse.loader.PlainRequest;
import com.baidu.wuse.model.TabItem;
import com.baidu.wuse.push.AppUpdateInfo;
import com.baidu.wuse.push.PushHelper;
import com.baidu.wuse.push.UpdateDialogConfig;
import com.baidu.wuse.util.Logger;
import com.baidu.wuse.util.WorkerHandler;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity {
    static final String TAG = MainActivity.class.getSimpleName();
    private PlainRequest plainRequest;
    private List<TabItem> tabItems;
    private LinearLayout bottomBar;
    private BaseFragment currentFragment;
    /**
     * The time of the last back press that showed the exit toast, in milliseconds; 0 means no such
     * press yet.
     */
    private long lastBackPressTime = 0;
    private LayoutInflater inflater;
    private HomeFragment homeFragment;
    private HangFragment defaultHomeFragment;
    private SearchFragment searchFragment;
    private StoreListFragment publishFragment;
    private PersonFragment personFragment;
    InformationFragment informationFragment;
    /**
     * Set in initBottomBar from the tab whose tag is 3; setTipsVisible needs it, so it must not
     * run before initBottomBar.
     */
    private ImageView tipsView;

    public final void setTipsVisible(Boolean visible){
        tipsView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Built when the object is created, before onCreate, so its handler is ready when PlainRequest
     * is made.
     */
    protected final WorkerHandler mainHandler = new MainHandler(this);

    NewsListener newsListener = new MainNewsListener(this);

    NoticeListener noticeListener = new MainNoticeListener(this);

    private LoginStateListener accountListener = new MainEmptyCallback(this);

    private View.OnClickListener tabClickListener = new MainTabClickListener(this);

    /**
     * Maps push actions to screens. The home push picks the home fragment by login state, the same
     * way initBottomBar does. An intent with no action is ignored.
     */
    private void handleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null)
            return;

        String action = intent.getAction();

        if ("com.baidu.wuse.wspush.action.boot.home.page.push".equals(action)) {
            selectTab(0);
            if (AccountManager.getInstance().getCurrentAccount() == null) {
                showDefaultHomeFragment();
            } else {
                showHomeFragment();
            }
        } else if ("com.baidu.wuse.wspush.action.boot.update.push".equals(action)) {
            AppUpdateInfo info = new AppUpdateInfo(this);
            UpdateDialogConfig config = UpdateDialogConfig
                    .getInstance(this);
            UpdateChecker checker = new UpdateChecker(this, info,
                    config);
            checker.runCheckTask();
        } else if ("com.baidu.wuse.wspush.action.SHOP_PAGE".equals(action)) {
            // The shop id goes to OthersActivity with type "other_shop", one of the two types it
            // handles.
            startOthersActivity("other_shop", intent.getStringExtra("shop_id"));
        } else if ("com.baidu.wuse.wspush.action.INFORMATION_PAGE".equals(action)) {
            // Sub-fragment 2 is the only value showInformationFragment passes on; the tab is then
            // highlighted with tag 3, the messages tab.
            showInformationFragment(2);
            selectTab(3);
        } else if ("com.baidu.wuse.wspush.action.PRODUCT_PAGE".equals(action)) {
            // The value sent as the product id comes from the "shop_id" extra.
            startGoodDetailActivity(intent.getStringExtra("shop_id"));
        }
    }

    /**
     * The first swap only replaces and attaches the fragment. Later swaps detach the current
     * fragment and add the change to the back stack, so back can undo them.
     * commitAllowingStateLoss does not throw if the state is already saved, but then the change
     * can be lost on restore.
     */
    private void switchFragment(BaseFragment newFragment) {
        BaseFragment oldInstance = currentFragment;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (oldInstance == null) {
            ft.replace(R.id.content_frame, newFragment).attach(newFragment)
                    .commitAllowingStateLoss();
        } else {
            ft.detach(currentFragment)
                    .replace(R.id.content_frame, newFragment)
                    .attach(newFragment).addToBackStack(null)
                    .commitAllowingStateLoss();
        }

        // currentFragment is updated on every call, so the next swap detaches this fragment.
        currentFragment = newFragment;
    }

    /**
     * Inflates one bar item per tab, in list order, and gives each equal weight so they share the
     * width. Each item view is tagged with its tab number, which selectTab and the click listener
     * read back.
     */
    private void initBottomBar() {
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);


        for (TabItem item : tabItems) {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(
                    R.layout.main_activity_bottombar_item, null, false);

            TabViewHolder holder = new TabViewHolder(this);

            holder.icon = (ImageView) layout.findViewById(R.id.bottom_ico);
            holder.label = (TextView) layout.findViewById(R.id.bottom_text);

            holder.icon.setImageResource(item.iconResId);
            holder.label.setText(item.title);
            layout.setTag(item.tag);
            layout.setOnClickListener(tabClickListener);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            layout.setLayoutParams(lp);
            bottomBar.addView(layout);
            // Tags here are 0, 1, 3 and 4, so only the messages item supplies tipsView.
            if (item.tag == 3) {
                tipsView = (ImageView) layout.findViewById(R.id.tips_v);
            }
        }
        // The first tab is highlighted and a home fragment shown as soon as the bar exists:
        // HangFragment when no one is logged in, HomeFragment otherwise.
        selectTab(0);
        if (AccountManager.getInstance().getCurrentAccount() == null) {
            showDefaultHomeFragment();
        } else {
            showHomeFragment();
        }
    }

    /**
     * Marks only the item whose tag equals the argument as selected. With tags 0, 1, 3, 4,
     * selectTab(2) clears every item. The cast assumes every child has an Integer tag, which
     * initBottomBar sets.
     */
    public final void selectTab(int tag) {
        for (int i = 0; i < bottomBar.getChildCount(); ++i) {
            View view = bottomBar.getChildAt(i);
            if ((Integer) view.getTag() == tag) {
                view.setSelected(true);
            }else{
                view.setSelected(false);
            }
        }
    }

    public final void showInformationFragment(int subFragmentId) {
        StatService.onEvent(this, "information_fragment", "消息按钮", 1);
        setTipsVisible(false);
        // Arguments can be set only before the fragment is attached, so a new fragment gets
        // sub-fragment 2 through its Bundle, and a reused one gets it through setTab.
        if (informationFragment == null) {
            informationFragment = new InformationFragment();
            if (2 == subFragmentId) {
                Bundle args = new Bundle();
                args.putInt("sub_fragment", subFragmentId);
                informationFragment.setArguments(args);
            }
        } else {
            if (2 == subFragmentId)
                informationFragment.setTab(subFragmentId);
        }

        // The isAdded check skips the swap when this fragment is already shown, so no duplicate
        // back-stack entry is pushed. The other show methods use the same check.
        if (!informationFragment.isAdded()) {
            switchFragment(informationFragment);
        }
    }

    public final void showHomeFragment() {
        StatService.onEvent(this, "home_fragment", "首页按钮", 1);
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        if (!homeFragment.isAdded()) {
            switchFragment(homeFragment);
        }
    }

    public final void showDefaultHomeFragment() {
        StatService.onEvent(this, "home_fragment", "首页按钮", 1);
        if (defaultHomeFragment == null) {
            defaultHomeFragment = new HangFragment();
        }
        if (!defaultHomeFragment.isAdded()) {
            switchFragment(defaultHomeFragment);
        }
    }

    public final void showPersonFragment() {
        StatService.onEvent(this, "person_fragment", "我的按钮", 1);
        if (personFragment == null) {
            personFragment = new PersonFragment();
        }
        // The target is cleared with null, -1 and false each time the tab is shown; OthersActivity
        // uses the same method with an id and true.
        personFragment.setTargetUser(null, -1, false);
        if (!personFragment.isAdded()) {
            switchFragment(personFragment);
        }
    }

    public final void showSearchFragment() {
        StatService.onEvent(this, "search_fragment", "搜索按钮", 1);
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
        }
        if (!searchFragment.isAdded()) {
            switchFragment(searchFragment);
        }
    }

    public final void showPublishFragment() {
        StatService.onEvent(this, "publish_fragment", "发布按钮", 1);
        if (publishFragment == null) {
            publishFragment = new StoreListFragment();
        }
        if (!publishFragment.isAdded()) {
            switchFragment(publishFragment);
        }
    }

    public final void showUpgradeDialog(String message, String version){
        BdDialogBuilder builder=new BdDialogBuilder(this);
        // The title is the "new version" string followed by the version text, for example the
        // string plus "2.1".
        builder.title = getString(R.string.upgrade_found_new_version)+version;
        builder.message = message;

        // The negative button only dismisses the dialog; the positive button passes this activity
        // to the update listener.
        builder.setNegativeButton(getString(R.string.upgrade_next_time), new DismissListener(this))
                .setPositiveButton(getString(R.string.upgrade_update_now), new UpdateConfirmListener(this, this))
                .create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Display metrics and the pixel size of value_10 are logged before super.onCreate.
        Logger.log(TAG, "onCreate");

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Logger.log(TAG, metrics.toString());
        Logger.log(TAG, "" + metrics.densityDpi);
        Logger.log(TAG, "dp is :" + getResources().getDimension(R.dimen.value_10));
        Logger.log(TAG, "px is :" + getResources().getDimensionPixelSize(R.dimen.value_10));

        super.onCreate(savedInstanceState);

        WuSeApplication app = (WuSeApplication) getApplication();
        // The image loader is waited on before setContentView inflates the main layout.
        app.waitForImageLoader();
        setContentView(R.layout.main_activity_frame);

        tabItems = new ArrayList<TabItem>();
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Requests made through plainRequest deliver to mainHandler's handler.
        plainRequest = new PlainRequest(this, mainHandler.handler);

        tabItems.clear();
        // Tags 0, 1, 3, 4 must stay in step with the tag numbers used by selectTab, handleIntent
        // (3) and initBottomBar (3).
        tabItems.add(new TabItem("首页", R.drawable.home_selector, 0));
        tabItems.add(new TabItem("分类", R.drawable.search_selector, 1));
        tabItems.add(new TabItem("消息", R.drawable.information_selector, 3));
        tabItems.add(new TabItem("我的", R.drawable.person_selector, 4));

        PushHelper.startDaemonIfEnabled(this);
        // The account listener is registered here; this class does not remove it.
        AccountManager.getInstance().addListener(accountListener);

        // Needs tabItems and inflater set above, and the layout already inflated for
        // R.id.bottom_bar.
        initBottomBar();

        // start check
        new UpdateCheckThread(this, this).start();

        // Handled last, after the bar and the default home fragment exist, so a push action can
        // switch tab or fragment.
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {

        // Clearing "is_first_boot" here happens on every destroy.
        SharedPreferences settings = getApplicationContext().getSharedPreferences(AppConstants.PREFS_NAME, MODE_PRIVATE);

        Editor editor = settings.edit();
        // commit writes the preference to storage before returning, before the process exit below.
        editor.putBoolean("is_first_boot", false);
        editor.commit();

        super.onDestroy();

        // Ends the whole process, so every other activity, service and thread in it stops as well,
        // unless the screen is only being recreated for a configuration change.
        if (!isChangingConfigurations()) {
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FragmentManager fm = getSupportFragmentManager();
        // A local variable that reads the fragment from the FragmentManager; it hides the
        // currentFragment field.
        Fragment currentFragment = fm.findFragmentById(R.id.content_frame);
        if (currentFragment != null && (currentFragment instanceof BaseFragment)) {
            // The shown fragment can claim any key first; if it returns true, the activity's own
            // back logic is skipped.
            if (((BaseFragment) currentFragment).dispatchKey(keyCode, event))
                return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 ms
            // is 1500 ms later, not over 2000, so the screen finishes. A press at 12500 ms would
            // show the toast again and store the new time.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this.getApplicationContext(),
                        "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true keeps the default back action from finishing the screen on the first
            // press.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -111 is the default when the extra is absent, so only an explicit 0 takes the first
        // branch.
        int switchPage = intent.getIntExtra("Switch_page", -111);
        if (switchPage == 0) {
            selectTab(0);
            // This branch always shows the logged-out home fragment, whatever the login state.
            showDefaultHomeFragment();
        } else {
            handleIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        // Removing here pairs with adding in onResume, so the listeners get feed updates only
        // while the screen is in the foreground.
        NewsFeed.getInstance().removeListener(newsListener);
        NoticeFeed.getInstance().removeListener(noticeListener);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        int requestedOrientation = getRequestedOrientation();
        // The screen is forced to portrait each time it resumes, before super.onResume.
        if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT != requestedOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onResume();
        StatService.onResume(this);
        NewsFeed.getInstance().addListener(newsListener);
        NoticeFeed.getInstance().addListener(noticeListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onStart() {
        Logger.log(TAG, "onStart...");
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
