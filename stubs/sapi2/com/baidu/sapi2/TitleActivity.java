package com.baidu.sapi2;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Stand-in for the outside sign-in SDK's base screen with a title bar: a left button, a title
 * and a right button. A subclass sets a layout that holds R.id.sapi_title_left_btn,
 * R.id.sapi_title and R.id.sapi_title_right_btn, then calls setupViews().
 */
public class TitleActivity extends Activity {

    protected Button mLeftBtn;
    protected Button mRightBtn;
    protected TextView mTitle;

    protected void setupViews() {
        mLeftBtn = (Button) findViewById(R.id.sapi_title_left_btn);
        mRightBtn = (Button) findViewById(R.id.sapi_title_right_btn);
        mTitle = (TextView) findViewById(R.id.sapi_title);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftBtnClick();
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightBtnClick();
            }
        });
    }

    protected void onLeftBtnClick() {
    }

    protected void onRightBtnClick() {
    }

    protected void setBtnVisibility(int leftVisibility, int rightVisibility) {
        mLeftBtn.setVisibility(leftVisibility);
        mRightBtn.setVisibility(rightVisibility);
    }

    protected void setTitleText(int resId) {
        mTitle.setText(resId);
    }
}
