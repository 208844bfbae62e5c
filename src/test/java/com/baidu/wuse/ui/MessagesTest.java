/*
 * Drives the messages tab of MainActivity: news of follows, notices, a badge that polling raises
 * on the tab, and a follow button inside a news row. Helpers click a bottom-bar tab by its tag,
 * then idle the main looper so the switch takes effect. Row text is read through the
 * pull-to-refresh list's wrapped adapter so the footer is not counted. Row holders are also bound
 * by hand with partly empty data to check they cope with missing parts. The test ends by signing
 * out, which must clear the shared news feed.
 */
package com.baidu.wuse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;
import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.content.NewsFeed;
import com.baidu.wuse.protocol.data.JSONMsgNews;
import com.baidu.wuse.protocol.data.JSONMsgNotice;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class MessagesTest extends JobTestBase {

	private static void tab(MainActivity main, int tag) {
		main.findViewById(R.id.bottom_bar).findViewWithTag(tag).performClick();
		// A tab switch posts work to the main looper; idling runs that work before the caller
		// asserts.
		ShadowLooper.idleMainLooper();
	}

	/** The list's own adapter, without the footer. */
	private static Adapter list(MainActivity main) {
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.news_list_vew)).getRefreshableView();
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static String text(MainActivity main, int index, int id) {
		// Builds a fresh row view at index and reads one text view from it.
		return ((TextView) list(main).getView(index, null, null).findViewById(id)).getText().toString();
	}


	@Test
	public void listsNewsAndNoticesPollsForNewOnesAndFollowsFromARow() throws Exception {
		signIn("5001001", "小明");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The badge view inside the bottom bar's tab 3.
		View tips = main.findViewById(R.id.bottom_bar).findViewWithTag(3).findViewById(R.id.tips_v);

		tab(main, 3);
		// Opening the messages tab hides the badge.
		assertEquals(View.INVISIBLE, tips.getVisibility());
		// 1001 follows 小红 and Alice: their four follows are the news, newest first
		waitFor(() -> list(main).getCount() == 4);
		assertEquals("Alice", text(main, 0, R.id.person_name));
		// a news row without its followee still binds, with no followee name
		JSONMsgNews._news bareNews = new JSONMsgNews._news();
		bareNews.Follow_type = "1";
		bareNews.Followed = "0";
		bareNews.time = "1400000000";
		bareNews.follower = new JSONMsgNews._news._follower();
		View newsRow = list(main).getView(0, null, null);
		((NewsItemHolder) newsRow.getTag()).bind(bareNews, 100, main);
		// A missing followee leaves the name empty instead of failing the bind.
		assertEquals("", ((TextView) newsRow.findViewById(R.id.followee_name)).getText().toString());

		main.findViewById(R.id.msg_notice_button).performClick();
		waitFor(() -> list(main).getCount() == 2);
		assertEquals("小红", text(main, 0, R.id.person_name));
		// and a notice row without its data part binds as a collect notice
		JSONMsgNotice._alerts bareNotice = new JSONMsgNotice._alerts();
		bareNotice.time = "1400000000";
		View noticeRow = list(main).getView(0, null, null);
		((NoticeItemHolder) noticeRow.getTag()).bind(bareNotice);
		// With no data part set, the notice binds with the collect-notice type text.
		assertEquals("收集到专辑", ((TextView) noticeRow.findViewById(R.id.notice_type)).getText().toString());

		// while another tab shows, a follow made by 小红 arrives by polling and raises the badge
		tab(main, 0);
		post("wuse/follow", "{\"follower_id\":\"1002\",\"followee_id\":\"1004\",\"follow_type\":\"1\"}");
		// Advancing the main looper by 11 seconds lets the polling timer fire, so the new follow
		// is fetched while another tab is showing.
		ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
		waitFor(() -> tips.getVisibility() == View.VISIBLE);

		tab(main, 3);
		main.findViewById(R.id.msg_news_button).performClick();
		// Five news items now: the earlier four plus the new follow, which comes first as the
		// newest.
		waitFor(() -> list(main).getCount() == 5);
		// Showing the news list clears the badge again.
		assertEquals(View.INVISIBLE, tips.getVisibility());
		assertEquals("Bob", text(main, 0, R.id.followee_name));

		// following Bob from that row follows him on the server
		list(main).getView(0, null, null).findViewById(R.id.follow_btn).performClick();
		// Following from the row puts 1004 among 1001's user follows on the server.
		waitFor(() -> get("wuse/follow?follower_id=1001&follow_type=1").contains("\"1004\""));

		// signing out clears the lists and shows the login prompt
		AccountManager.getInstance().logout();
		// Logout's effects reach the screen through the main looper.
		ShadowLooper.idleMainLooper();
		// The feed singleton is shared state, so the test checks directly that it is cleared, not
		// only through the list.
		assertEquals(0, NewsFeed.getInstance().getNews().size());
		assertTrue(main.findViewById(R.id.need_login_text).isShown());
	}
}
