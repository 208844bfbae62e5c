/*
 * Checks a server for a newer build and, when one is found, shows a confirm dialog that leads to
 * downloading or installing it. startCheck sets the static flags and runs CheckVersionTask.
 * checkVersion fetches the version JSON and compares its buildid with the local version code.
 * showUpdateDialog builds the dialog and wires UpdateConfirmListener, CancelClickListener and
 * ContinueCheckedListener to this instance. Every constructor resets the static notRemindAgain and
 * checkStarted flags, so the newest checker sets them for all listeners.
 */
package com.baidu.vslib.update;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.vslib.api.VersionApi;
import com.baidu.vslib.dialog.CheckChangedListener;
import com.baidu.vslib.dialog.CustomDialog;
import com.baidu.vslib.dialog.DialogParams;
import com.baidu.vslib.dialog.NegativeClickListener;
import com.baidu.vslib.dialog.PositiveClickListener;
import com.baidu.vslib.download.DownloadDialog;
import com.baidu.vslib.download.DownloadInfo;
import com.baidu.vslib.util.AppInfo;
import com.baidu.vslib.util.AppPrefs;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateChecker {
	public static final String TAG = UpdateChecker.class.getSimpleName();
	final Context context;
	final UpdateInfoProvider updateInfo;
	final UpdateConfig config;
	SharedPreferences preferences;
	DownloadInfo downloadInfo;
	/**
	 * This flag is static and shared by all instances. checkVersion reads it to decide whether to
	 * record the check time, and CancelClickListener reads it to decide whether to store the
	 * don't-check preference.
	 */
	static boolean notRemindAgain = false;
	static boolean checkStarted = false;

	boolean downloadInAdvance = false;
	/**
	 * Set by ContinueCheckedListener. Together with autoDownload and a non-null downloadInfo, it
	 * makes confirming also start downloadInfo.
	 */
	boolean checkboxChecked = false;
	boolean autoDownload = false;

	int forceFlag = -1;

	/**
	 * DownloadInfoReceiver unregisters itself from context once it handles the in-advance result.
	 */
	public BroadcastReceiver downloadReceiver;
	String apkUrl = "";
	Class<?> dialogClass = DownloadDialog.class;

	/**
	 * When the wuse.server system property is unset, a default base is used. Otherwise the
	 * property is a plain prefix, so it must end with a separator. UpdateConfirmListener compares
	 * this value with the attached download's URL.
	 */
	final String updateUrl = System.getProperty("wuse.server") == null ? "http://download.example/app-download"
			: System.getProperty("wuse.server") + "app-download";
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, Boolean> downloadingApps = new HashMap<Integer, Boolean>();

	/**
	 * @param con
	 *            Context
	 * @param updateInfo
	 *            UpdateInfoProvider
	 * @param config
	 *            UpdateConfig
	 */
	public UpdateChecker(Context con, UpdateInfoProvider updateInfo,
			UpdateConfig config) {
		this.downloadReceiver = new DownloadInfoReceiver(this);
		this.context = con;
		this.updateInfo = updateInfo;
		this.config = config;
		// Resets the shared static flags, so a new checker starts with reminders off until
		// startCheck runs.
		notRemindAgain = false;
		checkStarted = false;
		downloadInAdvance = false;
	}

	/**
	 * 检查版本，该函数不含UI动作，可用于自行获取检查结果。发现新版本时回调 <code>cb</code>。
	 * 
	 * @param con
	 *            Context
	 * @param updateInfo
	 *            UpdateInfoProvider
	 * @param cb
	 *            UpdateCallback
	 * @return UpdateCheckResult 检查结果
	 */
	public static final UpdateCheckResult checkVersion(Context con,
			UpdateInfoProvider updateInfo, UpdateCallback cb) {
		// The result starts as an error. Any failure falls to the catch and returns
		// ERROR_CHECK_VERSION, including a null response or a missing or non-numeric field.
		UpdateCheckResult result = UpdateCheckResult.ERROR_CHECK_VERSION;
		try {
			JSONObject jsonObject = VersionApi.fetchLatestVersion(updateInfo.getCheckUrl(), updateInfo.getName(), 
					updateInfo.getVersionName(), updateInfo.getVersionCode(), updateInfo.getChannel());
			// The last-check time is recorded only when a response arrived and notRemindAgain is
			// set, which happens after startCheck.
			if (jsonObject != null && notRemindAgain) {
					AppPrefs.getInstance(con).setLastCheckedUpdateTime(
							new Date());
			}
			// The local version is the provider's version code when it is non-empty, otherwise
			// AppInfo.versionCode. For example, a buildid of 120 against a code of 118 counts as
			// newer.
			if (Integer.parseInt(jsonObject.getString("buildid")) > (TextUtils
					.isEmpty(updateInfo.getVersionCode()) ? AppInfo.versionCode
					: Integer.parseInt(updateInfo.getVersionCode()))) {
				// The callback runs before the appurl test, so it fires even when the result
				// becomes ALREADY_UP_TO_DATE because appurl is empty.
				if (cb != null) {
					cb.onNewVersionFound(jsonObject);
				}
				result = TextUtils.isEmpty(jsonObject.getString("appurl")) ? UpdateCheckResult.ALREADY_UP_TO_DATE
						: UpdateCheckResult.NEWER_VERSION_FOUND;
			} else {
				result = UpdateCheckResult.ALREADY_UP_TO_DATE;
			}
		} catch (Exception e) {
			result = UpdateCheckResult.ERROR_CHECK_VERSION;
		}
		return result;
	}

	/**
	 * 弹出更新提示框
	 * 
	 * @param description
	 *            新版本说明
	 * @param url
	 *            更新包下载地址，可为空
	 * @param apkPath
	 *            已下载安装包的路径，可为空
	 */
	void showUpdateDialog(String description, String url, String apkPath) {
		DialogParams param = new DialogParams(new CustomDialog(context),
				context, config);
		// The preferences are opened lazily and kept in the field for later calls.
		if (preferences == null) {
			preferences = context.getSharedPreferences(
					context.getPackageName() + ".pref_vslib_info",
					Context.MODE_PRIVATE);
		}
		// upgradedPercent starts at a random value from 30 to 89 and grows by one with each
		// dialog, stopping at 95. For example, a stored 94 becomes 95, and 95 stays 95.
		int rand = preferences.getInt("upgradedPercent", -1);
		if (rand == -1) {
			rand = (int) (30 + Math.random() * 60);
			preferences.edit().putInt("upgradedPercent", rand).commit();
		} else if (rand + 1 <= 95) {
			rand++;
			preferences.edit().putInt("upgradedPercent", rand).commit();
		}
		String message = "亲，你的版本已低于全国 " + rand
				+ " %的用户: \n" + description;
		param.title = config.getDialogTitle();
		param.message = message;
		param.positiveText = config.getNewVersionLeftButton();
		// Both values go to the confirm listener: it downloads when url is non-empty and installs
		// when apkPath is non-empty.
		param.positiveListener = new UpdateConfirmListener(this, url, apkPath);
		param.negativeText = config.getNewVersionRightButton();
		param.negativeListener = new CancelClickListener(this);
		// The checkbox appears only for auto-download with a URL, and is shown pre-checked.
		// ContinueCheckedListener then follows its changes.
		if (autoDownload && !TextUtils.isEmpty(url)) {
			param.checkboxText = config.getCheckboxText();
			param.checkboxListener = new ContinueCheckedListener(this);
			param.checkboxChecked = true;
		}

		// 构建并显示对话框
		LayoutInflater inflater = (LayoutInflater) param.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		param.dialog = new CustomDialog(param.context,
				param.config.getDialogStyle());
		// A layoutId of -1 means none was set, so the config's dialog layout is used.
		if (param.layoutId == -1) {
			param.layoutId = param.config.getDialogLayout();
		}
		View view = inflater.inflate(param.layoutId, null);
		param.dialog.addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// A null or empty title or message leaves the layout's own text in place.
		if (param.title != null && !param.title.equals("")) {
			((TextView) view.findViewById(param.config.getTitleId()))
					.setText(param.title);
		}
		if (param.message != null && !param.message.equals("")) {
			((TextView) view.findViewById(param.config.getMessageId()))
					.setText(param.message);
		}
		// A null button text hides that button. A set listener is attached through a
		// PositiveClickListener built from the whole param.
		if (param.positiveText != null) {
			((Button) view.findViewById(param.config.getPositiveButtonId()))
					.setText(param.positiveText);
			if (param.positiveListener != null) {
				((Button) view.findViewById(param.config.getPositiveButtonId()))
						.setOnClickListener(new PositiveClickListener(param));
			}
		} else {
			view.findViewById(param.config.getPositiveButtonId())
					.setVisibility(View.GONE);
		}
		if (param.negativeText != null) {
			((Button) view.findViewById(param.config.getNegativeButtonId()))
					.setText(param.negativeText);
			if (param.negativeListener != null) {
				((Button) view.findViewById(param.config.getNegativeButtonId()))
						.setOnClickListener(new NegativeClickListener(param));
			}
		} else {
			view.findViewById(param.config.getNegativeButtonId())
					.setVisibility(View.GONE);
		}
		if (param.customView != null) {
			((LinearLayout) view.findViewById(param.config
					.getContentId())).removeAllViews();
			((LinearLayout) view.findViewById(param.config
					.getContentId())).addView(param.customView,
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Without checkbox text, the checkbox view is hidden.
		if (param.checkboxText != null) {
			((CheckBox) view.findViewById(param.config.getCheckboxId()))
					.setText(param.checkboxText);
			((CheckBox) view.findViewById(param.config.getCheckboxId()))
					.setChecked(param.checkboxChecked);
			if (param.checkboxListener != null) {
				((CheckBox) view.findViewById(param.config.getCheckboxId()))
						.setOnCheckedChangeListener(new CheckChangedListener(
								param));
			}
		} else {
			view.findViewById(param.config.getCheckboxId()).setVisibility(
					View.GONE);
		}
		param.dialog.setContentView(view);
		param.dialog.show();
	}

	/**
	 * Sets both static flags before the task runs, so checkVersion and CancelClickListener see
	 * notRemindAgain as true.
	 */
	public final void startCheck() {
		notRemindAgain = checkStarted = true;
		runCheckTask();
	}

	public final void runCheckTask() {
		// With no config nothing runs, because showUpdateDialog takes every text and id from it.
		if (config != null) {
			new CheckVersionTask(this).execute();
		}
	}

}
