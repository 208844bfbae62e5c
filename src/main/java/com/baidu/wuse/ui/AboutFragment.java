/*
 * Builds the about screen, showing the formatted app version and wiring the back and update
 * buttons to one shared AboutClickListener. The screen then reacts to update-check results that
 * arrive as messages in handleMessage. A found version opens a dialog with a postpone button and
 * an update-now button. A failed check or an up-to-date result shows a timed popup, but only while
 * the fragment is still attached to an activity. Views are inflated and wired only while
 * contentView is still null, so later calls reuse them.
 */
package com.baidu.wuse.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.util.VersionFormatter;

/**
 * 设置界面相关
 */
public final class AboutFragment extends BaseFragment {

    private ImageView backButton;

    private Button updateButton;

    private TextView versionText;

    /**
     * One listener instance serves both buttons and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new AboutClickListener(this);

    /**
     * 创建视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With no parent container there is nothing to show the view in, so no view is built.
        if (null == container) {
            return null;
        }
        // The version text and click listeners are set only on this first inflation; a later
        // onCreateView reuses the same views as they are.
        if (null == contentView) {
            contentView = (ViewGroup) inflater.inflate(R.layout.wuse_about_layout, null);

            versionText = (TextView) contentView.findViewById(R.id.about_version_view);
            versionText.setText(VersionFormatter.formatVersion(this.context));
            backButton = (ImageView) contentView.findViewById(R.id.about_back);
            updateButton = (Button) contentView.findViewById(R.id.about_btn);

            backButton.setOnClickListener(clickListener);
            updateButton.setOnClickListener(clickListener);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
    }

    /**
     * Results of the update check. The -119 message comes from AboutUpdateCheckCallback. The -120 and
     * -121 messages come from AboutUpdateCheckThread.
     */
    @Override
    public void handleMessage(Message msg) {
        FragmentActivity activity;
        switch (msg.what) {
            case -119: // 发现新版本
                // For -119, msg.obj is always an AboutUpdateInfo holding the found version and its
                // note.
                AboutUpdateInfo info = (AboutUpdateInfo) msg.obj;
                String remark = info.note;
                String version = info.version;
                activity = getActivity();
                BdDialogBuilder builder = new BdDialogBuilder(activity);
                // The dialog text is the localized prefix followed directly by the version string,
                // with no separator added.
                builder.message = this.getString(R.string.upgrade_found_new_version) + version;
                builder.note = remark;
                // Postponing only dismisses the dialog; the update-now listener is given both this
                // fragment and the activity captured above.
                builder.setNegativeButton(this.getString(R.string.upgrade_next_time),
                            new UpdateCancelListener(this))
                    .setPositiveButton(this.getString(R.string.upgrade_update_now),
                            new AboutUpdateConfirmListener(this, activity))
                    .create().show();
                break;

            case -120: // 检查更新失败
                // A check result can arrive after the fragment has left its activity;
                // getActivity() is then null and no popup is shown.
                if (getActivity() != null) {
                    new TimedPopupBuilder(getActivity()).showFail(R.string.updatefail);
                }
                break;

            case -121: // 已是最新版本
                if (getActivity() != null) {
                    new TimedPopupBuilder(getActivity()).showSuccess(R.string.newest);
                }
                break;

            default:
                break;
        }
    }
}
