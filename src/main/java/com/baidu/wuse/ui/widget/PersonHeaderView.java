/*
 * Inflates the person header into this view and keeps the PersonInfo it is given; refresh redraws
 * every field from that instance. Taps are reported to the handler as empty messages. configure
 * chooses between the own page and another person's page by setting isOther, which onClick checks
 * before sending any follow message. isOther starts out false, so follow taps send nothing until
 * configure says otherwise. The two tabs act as a pair: a tap selects one and clears the other,
 * and reset selects the collections tab again.
 */
package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.model.PersonInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Header of a person page: background, avatar, name, level, description, follow button, fans and
 * following counts, and the collections / collected products tabs. Taps go to the handler: 18001
 * settings, 18002 avatar, 18003 fans, 18004 following, 18006 collections tab, 18007 products tab,
 * 18008 back, 18009 follow, 18010 unfollow.
 */
public class PersonHeaderView extends LinearLayout implements View.OnClickListener {
	private Handler handler;
	private PersonInfo personInfo;
	/**
	 * Set only by configure, and read only by onClick to allow follow messages.
	 */
	private boolean isOther;
	private ImageView backgroundView;
	private CircleImageView avatarView;
	private TextView nameText;
	private TextView levelText;
	private TextView descriptionText;
	private TextView fansText;
	private TextView followingText;
	private TextView albumTab;
	private TextView collectTab;
	private View followButton;
	private TextView followText;

	public PersonHeaderView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xFFFFFFFF);
		LayoutInflater.from(context).inflate(R.layout.person_header_view, this, true);
		backgroundView = (ImageView) findViewById(R.id.header_bg);
		avatarView = (CircleImageView) findViewById(R.id.header_avatar);
		nameText = (TextView) findViewById(R.id.header_name);
		levelText = (TextView) findViewById(R.id.header_level);
		descriptionText = (TextView) findViewById(R.id.header_description);
		fansText = (TextView) findViewById(R.id.header_fans);
		followingText = (TextView) findViewById(R.id.header_following);
		albumTab = (TextView) findViewById(R.id.header_tab_album);
		collectTab = (TextView) findViewById(R.id.header_tab_collect);
		followButton = findViewById(R.id.header_follow_btn);
		followText = (TextView) findViewById(R.id.header_follow_btn_text);
		int[] ids = { R.id.header_back, R.id.header_setting, R.id.header_avatar, R.id.header_fans,
				R.id.header_following, R.id.header_tab_album, R.id.header_tab_collect, R.id.header_follow_btn };
		for (int id : ids)
			findViewById(id).setOnClickListener(this);
		// The collections tab starts out selected, which is the same state reset restores.
		albumTab.setSelected(true);
	}

	/**
	 * @param isOther another person's page: the follow button instead of the settings button.
	 * @param showBack whether the back button shows.
	 */
	public final void configure(boolean isOther, boolean showBack) {
		this.isOther = isOther;
		findViewById(R.id.header_back).setVisibility(showBack ? View.VISIBLE : View.GONE);
		findViewById(R.id.header_setting).setVisibility(isOther ? View.GONE : View.VISIBLE);
		followButton.setVisibility(isOther ? View.VISIBLE : View.GONE);
	}

	/**
	 * Keeps the instance; refresh shows what it holds.
	 */
	public final void setPersonInfo(PersonInfo personInfo) {
		// Because the instance itself is kept, later changes to its fields show on the next
		// refresh or reset.
		this.personInfo = personInfo;
		refresh();
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Back to the collections tab, showing the person as held now.
	 */
	public final void reset() {
		albumTab.setSelected(true);
		collectTab.setSelected(false);
		refresh();
	}

	public final void refresh() {
		// Nothing is drawn until a PersonInfo has been set.
		if (personInfo == null)
			return;
		setPhoto(personInfo.portraitUrl);
		// A null or empty background URL leaves whatever image is already shown in place.
		if (personInfo.backgroundUrl != null && personInfo.backgroundUrl.length() > 0)
			ImageLoader.getInstance().displayImage(personInfo.backgroundUrl, backgroundView);
		nameText.setText(personInfo.nickName);
		// A level of 3 shows as "LV3". A null level shows an empty label.
		levelText.setText(personInfo.level == null ? "" : "LV" + personInfo.level);
		descriptionText.setText(personInfo.description);
		fansText.setText(count(personInfo.followerNum) + " 粉丝");
		// The three counts are added as ints before the label is appended. For example, 2 users, 3
		// stores and 1 collection give "6 关注".
		followingText.setText(count(personInfo.followingUserNum) + count(personInfo.followingStoreNum)
				+ count(personInfo.followingCollectionNum) + " 关注");
		albumTab.setText(count(personInfo.collectionNum) + " 专辑");
		collectTab.setText(count(personInfo.productNum) + " 收集");
		// Only the exact string "1" counts as followed.
		boolean following = "1".equals(personInfo.followed);
		followText.setSelected(following);
		followText.setText(following ? R.string.following : R.string.attention);
	}

	public final void setPhoto(String url) {
		avatarView.loadImage(url == null ? "" : url);
	}

	private static int count(String value) {
		try {
			// The text is trimmed before parsing, so " 12 " counts as 12. Null, empty or
			// non-numeric text such as "1.2k" counts as 0.
			return value == null ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void onClick(View view) {
		if (handler == null)
			return;
		switch (view.getId()) {
		case R.id.header_setting:
			handler.sendEmptyMessage(18001);
			break;
		case R.id.header_avatar:
			handler.sendEmptyMessage(18002);
			break;
		case R.id.header_fans:
			handler.sendEmptyMessage(18003);
			break;
		case R.id.header_following:
			handler.sendEmptyMessage(18004);
			break;
		case R.id.header_tab_album:
			// The tabs switch at once, on the tap, whatever the handler later does with the
			// message.
			albumTab.setSelected(true);
			collectTab.setSelected(false);
			handler.sendEmptyMessage(18006);
			break;
		case R.id.header_tab_collect:
			albumTab.setSelected(false);
			collectTab.setSelected(true);
			handler.sendEmptyMessage(18007);
			break;
		case R.id.header_back:
			handler.sendEmptyMessage(18008);
			break;
		case R.id.header_follow_btn:
			// On the own page this check drops the tap. A selected button (following) sends 18010,
			// otherwise 18009 is sent, and the button's state is left unchanged.
			if (isOther)
				handler.sendEmptyMessage(followText.isSelected() ? 18010 : 18009);
			break;
		default:
			break;
		}
	}
}
