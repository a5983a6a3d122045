/*
 * Result screen that JoinByCodeActivity opens after a 5001 join reply. It shows the text passed as
 * the "content" extra, and its button opens MainActivity. initData only styles the status bar.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;

import com.obmeno.sharephoto.R;

public class InviteResultActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    AppCompatTextView tvContent;
    @BindView(R.id.bt_finish)
    Button btFinish;

    public static void actionTo(Context mContext,String content) {
        Intent intent = new Intent(mContext, InviteResultActivity.class);
        intent.putExtra("content",content);
        mContext.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_invite_result;
    }

    @Override
    protected void initParams() {
        // A missing extra gives null, which leaves the text view empty.
        tvContent.setText(getIntent().getStringExtra("content"));
    }

    @Override
    protected void initListener() {
        // Opens MainActivity without finishing this screen.
        btFinish.setOnClickListener(v -> MainActivity.actionTo(this));
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
    }
}
