/*
 * Shows the photos of one year or month title: actionTo puts the caller's title into the "year"
 * extra, initParams reads it back into mYear and shows it in the top bar, and initData places a
 * PhotoForTimeFragment built from the same string into the frame layout. initData depends on
 * initParams having run first, since otherwise the fragment gets a null mYear.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.fragment.PhotoForTimeFragment;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class PhotoForMonthActivity extends BaseActivity {

    public static void actionTo(Context context, String title){
        Intent intent = new Intent(context,PhotoForMonthActivity.class);
        // The "year" key must match the one read in initParams.
        intent.putExtra("year",title);
        context.startActivity(intent);
    }

    @BindView(R.id.top_bar)
    TopBar topBar;
    private String mYear;

    @Override
    protected void initParams() {
        mYear = getIntent().getStringExtra("year");
        topBar.setTitle(mYear);
    }

    @Override
    protected void initData() {
        // 设置状态栏白底黑字
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container, so the frame holds only this one
        // fragment.
        transaction.replace(R.id.framelayout, PhotoForTimeFragment.getInstance(mYear));
        transaction.commit();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_photo_for_month;
    }

    @Override
    protected void initListener() {
        // The back arrow just closes the activity.
        topBar.setBackClickListener(this::finish);
    }
}
