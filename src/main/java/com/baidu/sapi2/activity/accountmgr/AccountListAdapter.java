/*
 * Backs the account list: each row shows an account's display name and, depending on the mode,
 * either a current-account marker (view mode) or a toggle that reveals an unbind button (edit
 * mode). Rows are inflated once and recycled through a view holder stored in the row's tag, and
 * setView rebinds every visible state on each call. Besides the ArrayAdapter's own storage, a
 * second list holds each item once, so mode and current-account changes can update flags on all
 * items before the list is redrawn. Unbind clicks are passed out by position to a registered
 * listener.
 */
package com.baidu.sapi2.activity.accountmgr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.sapi2.R;

import java.util.ArrayList;
import java.util.List;

final class AccountListAdapter extends ArrayAdapter<AccountListItem> {
  /**
   * Mirror of the adapter's contents used by setCurAccount and setMode; items are matched by
   * identity because AccountListItem keeps Object equality.
   */
  private List<AccountListItem> items = new ArrayList<AccountListItem>();

  private LayoutInflater inflater;

  /**
   * Holds MODE_VIEW or MODE_EDIT and starts as MODE_VIEW; setView reads it to decide which
   * controls a row shows.
   */
  private int mode;
  public static final int MODE_VIEW = 0;
  public static final int MODE_EDIT = 1;

  /**
   * Receives the row position when an unbind button is clicked; while it is null, those clicks do
   * nothing.
   */
  UnbindBtnClickListener unbindBtnClickListener;

  public AccountListAdapter(Context context, int textViewResourceId) {
    super(context, textViewResourceId);
    this.context = context;

    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mode = MODE_VIEW;
  }

  public interface UnbindBtnClickListener {
    void onUnbind(int position);
  }

  /**
   * Caches a row's child views; the constructor stores the holder as the row's tag, which getView
   * reads back when the row is recycled.
   */
  class AccountViewHolder {
    final AccountListAdapter adapter;
    ImageView toggleUnbindBtn;
    TextView labelUsername;
    Button unbindBtn;
    View curAccountIcon;

    public AccountViewHolder(AccountListAdapter adapter, View view) {
      this.adapter = adapter;
      toggleUnbindBtn = (ImageView) view.findViewById(R.id.toggle_btn);
      labelUsername = (TextView) view.findViewById(R.id.label_username);
      unbindBtn = (Button) view.findViewById(R.id.btn_unbind);
      curAccountIcon = view.findViewById(R.id.icon_cur_account);
      view.setTag(this);
    }
  }

  Context context;

  @Override
  public final void add(AccountListItem accountItem) {
    super.add(accountItem);
    // ArrayAdapter accepts the same object twice, but the mirror keeps only one reference, so flag
    // updates touch each item once.
    if (!items.contains(accountItem)) {
      items.add(accountItem);
    }
  }

  @Override
  public final void clear() {
    super.clear();
    items.clear();
  }

  public final int getMode() {
    return mode;
  }

  /**
   * Every visibility is set on each call because a recycled row may still show another item's
   * state; clearAnimation drops a rotation left over from an earlier toggle.
   */
  private void setView(final AccountListItem item, final AccountViewHolder holder, final int position) {
    holder.labelUsername.setText(item.getAccount().displayname);

    holder.toggleUnbindBtn.clearAnimation();

    if (mode == MODE_VIEW) { // 查看模式，不可展开操作按钮
      holder.toggleUnbindBtn.setVisibility(View.GONE);
      holder.unbindBtn.setVisibility(View.INVISIBLE);

      if (item.isCurAccount()) {// 标记为当前登录用户
        holder.curAccountIcon.setVisibility(View.VISIBLE);
      } else {
        holder.curAccountIcon.setVisibility(View.INVISIBLE);
      }
    } else { // 编辑模式，可展开操作按钮
      holder.toggleUnbindBtn.setVisibility(View.VISIBLE);
      holder.curAccountIcon.setVisibility(View.INVISIBLE);

      // In edit mode the unbind button follows the item's hidden flag, so an expanded row stays
      // expanded across redraws.
      if (item.isHidden()) {
        holder.unbindBtn.setVisibility(View.INVISIBLE);
      } else {
        holder.unbindBtn.setVisibility(View.VISIBLE);
      }
    }

    // 展开／收起解绑按钮
    holder.toggleUnbindBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Flips the flag first and animates from the new value: becoming hidden rotates the toggle
        // clockwise and hides the button, becoming shown rotates it back and shows it.
        item.setHidden(!item.isHidden());
        if (item.isHidden()) {// 收起操作按钮
          Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_90_degrees_clockwise);
          holder.toggleUnbindBtn.startAnimation(anim);
          holder.unbindBtn.setVisibility(View.INVISIBLE);
        } else { // 展开操作按钮
          Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_90_degrees_anticlockwise);
          holder.toggleUnbindBtn.startAnimation(anim);
          holder.unbindBtn.setVisibility(View.VISIBLE);
        }
      }
    });

    // 解绑按钮点击监听
    holder.unbindBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (unbindBtnClickListener != null) {
          // The position is captured when the row is bound, so it is the item's index as of the
          // last redraw.
          unbindBtnClickListener.onUnbind(position);
        }
      }
    });
  }

  @Override
  public final View getView(final int position, View convertView, ViewGroup parent) {
    AccountListItem accountItem = getItem(position);

    AccountViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.layout_sapi_list_item_account, null);
      holder = new AccountViewHolder(this, convertView);
    } else {
      holder = (AccountViewHolder) convertView.getTag();
    }

    setView(accountItem, holder, position);

    return convertView;
  }

  @Override
  public final void insert(AccountListItem accountItem, int position) {
    super.insert(accountItem, position);
    if (!items.contains(accountItem)) {
      items.add(accountItem);
    }
  }

  @Override
  public final void remove(AccountListItem accountItem) {
    super.remove(accountItem);
    if (items.contains(accountItem)) {
      items.remove(accountItem);
    }
    // Redraws at once, so the removed row disappears without the caller notifying.
    notifyDataSetChanged();
  }

  /**
   * Sets the flag on the items whose account uid equals the given one and clears it on all others;
   * it does not redraw, so callers must call notifyDataSetChanged afterwards.
   */
  public final void setCurAccount(AccountListItem curAccountItem) {
    for (AccountListItem item : items) {
      if (curAccountItem.getAccount().uid.equals(item.getAccount().uid)) {
        item.setCurAccount(true);
      } else {
        item.setCurAccount(false);
      }
    }
  }

  public final void setMode(int mode) {
    this.mode = mode;
    // Switching back to view mode leaves the hidden flags as they are, since view mode ignores
    // them.
    if (mode == MODE_EDIT) { // 切换到编辑模式后，将所有操作按钮收起
      for (AccountListItem item : items) {
        item.setHidden(true);
      }
    }
    notifyDataSetChanged();
  }

  public final void setUnbindBtnClickListener(UnbindBtnClickListener listener) {
    unbindBtnClickListener = listener;
  }
}
