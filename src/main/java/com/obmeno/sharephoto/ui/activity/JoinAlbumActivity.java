/*
 * Entry screen for joining an album with two routes: the scan button opens JoinBySanActivity and
 * the code button opens JoinByCodeActivity. It holds no state and no presenter; initData only
 * styles the status bar, and initListener wires the back action to finish and the two buttons to
 * their screens.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class JoinAlbumActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.bt_join_by_scan)
    Button bt_join_by_scan;
    @BindView(R.id.bt_join_by_code)
    Button bt_join_by_code;

    public static void actionTo(Context mContext) {
        Intent intent = new Intent(mContext, JoinAlbumActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_join_album;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
    }

    @Override
    protected void initListener() {
        topBar.setBackClickListener(()->finish());
        // This screen is not finished, so going back from either route returns here.
        bt_join_by_scan.setOnClickListener(v -> JoinBySanActivity.actionTo(this));
        bt_join_by_code.setOnClickListener(v -> JoinByCodeActivity.actionTo(this));
    }
}
