/*
 * Collects text, button listeners, a check option and optional custom content, then create()
 * inflates bddialog_layout into a BdDialog and wires each part. Button clicks go through
 * DialogPositiveListener and DialogNegativeListener, which read this builder's listener fields at
 * click time. DialogCheckListener flips the builder's checked flag, which the positive button
 * reports later. Setters must run before create(), since create() reads the fields once when it
 * builds the views.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wuse.R;

public final class BdDialogBuilder {

	// 窗口标题
	public String title = "";

	// 窗口文字
	public String message;

	// 窗口文字下的附注
	public String note;

	// 正值
	private String positiveText;

	// 负值
	private String negativeText;

	// 确定
	DialogInterface.OnClickListener positiveListener;

	// 取消
	DialogInterface.OnClickListener negativeListener;

	// 选中回调
	DialogCheckCallback checkListener;

	// 提示文字
	private String checkText;

	// 提示标志
	boolean checked;

	// 自定义内容
	private View customView;

	// 上下文
	private Context context;

	// 设置屏幕弹出是否可以点击外面取消关闭
	private boolean cancelable = true;

	/**
	 * Only stores the context; nothing is inflated until create().
	 */
	public BdDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * 直接创建模态对话框
	 */
	public BdDialog create() {
		BdDialog dialog = new BdDialog(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, then attached with full width and content height.
		View layout = inflater.inflate(R.layout.bddialog_layout, null);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView titleView = (TextView) layout.findViewById(R.id.dialog_title);
		// An empty title removes the title view, so no blank space is left above the message.
		if (title.equals("")) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}

		// 设置左侧文字
		TextView leftView = (TextView) layout.findViewById(R.id.dialog_left);
		// The text decides whether the button shows and the listener decides whether a click does
		// anything, so text with a null listener gives a visible button with no handler set here.
		if (positiveText != null) {
			leftView.setText(positiveText);
			if (positiveListener != null) {
				// The wrapper holds this builder, so a click reports the checked value current at
				// click time, not the value at create().
				leftView.setOnClickListener(new DialogPositiveListener(this, dialog));
			}
		} else {
			leftView.setVisibility(View.GONE);
		}

		// 设置右侧文字
		TextView rightView = (TextView) layout.findViewById(R.id.dialog_right);
		if (negativeText != null) {
			rightView.setText(negativeText);
			if (negativeListener != null) {
				rightView.setOnClickListener(new DialogNegativeListener(this, dialog));
			}
		} else {
			rightView.setVisibility(View.GONE);
		}

		// 提示框
		if (checkText != null) {
			// The check row stays hidden unless check text was set; the indicator starts from
			// checked and each tap toggles it.
			LinearLayout checkView = (LinearLayout) layout.findViewById(R.id.dialog_check);
			checkView.setVisibility(View.VISIBLE);
			TextView checkTextView = (TextView) layout.findViewById(R.id.dialog_check_tv);
			checkTextView.setText(checkText);
			ImageView indicator = (ImageView) layout.findViewById(R.id.dialog_check_iv);
			indicator.setSelected(checked);
			checkView.setOnClickListener(new DialogCheckListener(this, indicator));
		}

		// The divider between the buttons shows only when both have text; for example, a positive
		// button alone hides it.
		if (positiveText == null || negativeText == null) {
			View div = layout.findViewById(R.id.dialog_div);
			div.setVisibility(View.GONE);
		}
		// A message wins over a custom view: the custom view replaces dialog_content's children
		// only when message is null, and the note shows only together with a message.
		if (message != null) {
			TextView messageText = (TextView) layout
					.findViewById(R.id.dialog_message);
			messageText.setText(message);
			if (note != null) {
				TextView noteText = (TextView) layout.findViewById(R.id.dialog_note);
				noteText.setVisibility(View.VISIBLE);
				noteText.setText(note);
			}
		} else if (customView != null) {
			LinearLayout content = (LinearLayout) layout
					.findViewById(R.id.dialog_content);
			content.removeAllViews();
			content.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Applies cancelable, which defaults to true.
		dialog.setCancelable(cancelable);
		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * Null text hides this button in create(); the listener is stored either way.
	 */
	public BdDialogBuilder setPositiveButton(String text,
			DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public BdDialogBuilder setNegativeButton(String text,
			DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	/**
	 * 带确定和取消按钮的提示弹窗的快捷方式，两个按钮共用同一个监听器
	 */
	public BdDialogBuilder setMessageWithConfirm(int text,
			DialogInterface.OnClickListener positiveListener) {
		// All strings are resolved from resources at call time. Both buttons get the same
		// listener, which tells them apart by the which value: 2 from the cancel side, 1 or 3 from
		// the ok side.
		title = (String) context.getText(R.string.NullTitle);
		message = (String) context.getText(text);
		String leftText = (String) context.getText(R.string.ok);
		this.positiveListener = positiveListener;
		positiveText = leftText;
		String rightText = (String) context.getText(R.string.cancel);
		negativeListener = positiveListener;
		negativeText = rightText;
		return this;
	}
}
