package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.vslib.util.NullCheck;
import com.baidu.wuse.R;
import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.model.CollectionDetail;

public class PersonCollDetailTopView extends RelativeLayout {
	/** Follow button. */
	RelativeLayout addButton;
	private CircleImageView avatarView;
	/** Collection title. */
	private TextView titleText;
	private TextView nameText;
	/** Follower count. */
	private TextView attentionText;
	/** Collection description. */
	private TextView descriptionText;
	private ImageView editButton;
	private ImageView backButton;
	private RelativeLayout descriptionLayout;
	/** Title bar. */
	private RelativeLayout titleBar;
	private ImageView dividerLine;
	private String title;
	private String followCount;
	private Context context;
	Handler handler;
	/**
	 * Field initializers run before the constructor body, so this listener exists when initViews
	 * attaches it.
	 */
	View.OnClickListener clickListener = new DetailTopClickListener(this);

	/**
	 * Creates the view from code.
	 * 
	 * @param context the view's context.
	 */
	public PersonCollDetailTopView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * Creates the view from XML.
	 * 
	 * @param context the view's context.
	 */
	public PersonCollDetailTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * Inflates the layout and binds the child views.
	 */
	private void initViews() {
		LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attached to this view, so the findViewById calls below search the inflated children.
		layoutInflater.inflate(R.layout.person_coll_detail_top_view, this, true);
		
		addButton = (RelativeLayout) this.findViewById(R.id.detail_add_btn);
		titleText = (TextView) this.findViewById(R.id.detail_title_text);
		editButton = (ImageView) this.findViewById(R.id.detail_edit_btn);
		backButton = (ImageView) this.findViewById(R.id.detail_back);
		avatarView = (CircleImageView) this.findViewById(R.id.detail_image_view);
		nameText = (TextView) this.findViewById(R.id.detail_name_text);
		attentionText = (TextView) this.findViewById(R.id.detail_attention_text);
		descriptionText = (TextView) this.findViewById(R.id.detail_description_text);
		dividerLine = (ImageView) this.findViewById(R.id.detail_line);
		descriptionLayout = (RelativeLayout) this.findViewById(R.id.detail_description_layout);
		titleBar = (RelativeLayout) this.findViewById(R.id.detail_title_bar);
		editButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
	}

	/**
	 * Shows the description, or hides its layout when it is empty.
	 * 
	 * @param description the description text.
	 */
	private void setDescription(String description) {
		if (description != null && !NullCheck.isNullOrEmpty(description)) {
			descriptionLayout.setVisibility(View.VISIBLE);
			dividerLine.setVisibility(View.VISIBLE);
			descriptionText.setText(description);
		} else {
			descriptionLayout.setVisibility(View.GONE);
			dividerLine.setVisibility(View.GONE);
		}
	}

	/**
	 * Toggles the follow state, updates the count and notifies the handler.
	 */
	static void toggleFollow(PersonCollDetailTopView view) {
		// The selected state of the button text is the follow state: selected means following, so
		// a tap unfollows and sends 28004, otherwise it follows and sends 28003. setHandler must
		// have been called first.
		if (view.addButton.findViewById(R.id.detail_add_btn_text).isSelected()) {
			((TextView)view.addButton.findViewById(R.id.detail_add_btn_text)).setText(R.string.attention);
			view.addButton.findViewById(R.id.detail_add_btn_text).setSelected(false);
			view.updateFollowCount(false);
			view.handler.sendEmptyMessage(28004);
		} else {
			((TextView)view.addButton.findViewById(R.id.detail_add_btn_text)).setText(R.string.following);
			view.addButton.findViewById(R.id.detail_add_btn_text).setSelected(true);
			view.updateFollowCount(true);
			view.handler.sendEmptyMessage(28003);
		}
	}

	final void updateFollowCount(boolean add) {
		// A null count stays unknown; the text is left as bind set it.
		if (followCount == null)
			return;

		// followCount must hold an integer, or parsing throws NumberFormatException. "12" becomes
		// 13 on follow; the value is not clamped, so "0" becomes -1 on unfollow.
		int d = Integer.valueOf(followCount).intValue();
		if (add) {
			d++;
		} else {
			d--;
		}
		followCount = String.valueOf(d);
		attentionText.setText(followCount + " 关注");
	}

	/**
	 * Binds a collection detail to the view.
	 * 
	 * @param collection the collection detail.
	 */
	public final void bind(CollectionDetail collection) {
		// With no signed-in account the view is shown in owner mode.
		setOwnerMode(AccountManager.getInstance().getCurrentAccount() != null ? AccountManager.getInstance().getCurrentAccount().userId.equals(collection.userId) : true);
		
		titleText.setText(collection.title);
		nameText.setText(collection.nickName);
		// A null or empty avatar URL is passed as an empty string rather than skipped, so a load
		// still runs.
		if (collection.portraitUrl == null || NullCheck.isNullOrEmpty(collection.portraitUrl))
			avatarView.loadImage("");
		else
			avatarView.loadImage(collection.portraitUrl);
		this.followCount = collection.followerNum;
		// Only the text falls back to 0; followCount stays null, so updateFollowCount leaves it
		// alone.
		if (followCount != null)
			attentionText.setText(followCount + " 关注");
		else
			attentionText.setText("0 关注");
		this.setDescription(collection.description);
		
		// isShown is false unless this view and all its ancestors are visible and attached, so the
		// follow state may be skipped. followed must be non-null; only "0" means not followed.
		if (addButton.isShown()) {
			if (collection.followed.equals("0")) {
				((TextView)addButton.findViewById(R.id.detail_add_btn_text)).setText(R.string.attention);
				addButton.findViewById(R.id.detail_add_btn_text).setSelected(false);
			}
			else {
				((TextView)addButton.findViewById(R.id.detail_add_btn_text)).setText(R.string.following);
				addButton.findViewById(R.id.detail_add_btn_text).setSelected(true);
			}
		}
	}
	
	/**
	 * Set title and description.
	 * 
	 * @param title the title.
	 * @param desc the description.
	 */
	public final void setTitleAndDescription(String title, String desc) {
		this.titleText.setText(title);
		this.setDescription(desc);
	}

	/**
	 * Shows the edit button for the owner, otherwise the follow button.
	 * 
	 * @param insideMode if the collection is owned by the current account.
	 */
	public final void setOwnerMode(boolean insideMode) {
		if (insideMode) {
			editButton.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.GONE);
		} else {
			// INVISIBLE keeps the edit button's space, while GONE frees the follow button's.
			editButton.setVisibility(View.INVISIBLE);
			addButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows or hides the title bar and the description layout.
	 * 
	 * @param visible if they should be visible.
	 */
	public final void setDescriptionVisible(boolean visible) {
		// Also toggles the title bar, and shows the description layout whatever text it holds.
		if (visible) {
			titleBar.setVisibility(View.VISIBLE);
			descriptionLayout.setVisibility(View.VISIBLE);
			dividerLine.setVisibility(View.VISIBLE);
		} else {
			titleBar.setVisibility(View.GONE);
			descriptionLayout.setVisibility(View.GONE);
			dividerLine.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Set the handler for this view.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * Set the title of this view.
	 */
	public void setTitle(String title) {
		this.title = title;
		if(titleText != null){
			titleText.setText(this.title);
		}
	}
}
