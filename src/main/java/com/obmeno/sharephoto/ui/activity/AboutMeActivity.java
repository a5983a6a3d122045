/*
 * Shows a plain about screen: actionTo launches it, initData sets a white, light-mode status bar,
 * and initListener closes the screen when the top bar's back button is pressed.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class AboutMeActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;

    @Override
    protected int setLayout() {
        return R.layout.activity_about_me;
    }

    public static void actionTo(Context context){
        Intent intent = new Intent(context,AboutMeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Pressing back on the top bar finishes this activity, returning to whatever launched it.
        topBar.setBackClickListener(() -> finish());
    }

}
