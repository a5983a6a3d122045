/*
 * Offers a choice between two kinds of album to create, and each button opens CreateAlbumActivity
 * with the matching type constant. Setup only styles the status bar and wires the back button and
 * the two buttons, and no presenter is involved.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class SelectAlbumTypeActivity extends BaseActivity {

    /**
     * These type codes are passed to CreateAlbumActivity: 0 for the member-album button and 1 for
     * the single-album button.
     */
    public static final int ALBUM_TYPE_SHARE = 0;
    public static final int ALBUM_TYPE_COMMON = 1;
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.bt_create_member_album)
    TextView bt_create_member_album;
    @BindView(R.id.bt_create_single_album)
    TextView bt_create_single_album;

    public static void actionTo(Context context) {
        context.startActivity(new Intent(context, SelectAlbumTypeActivity.class));
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        // Sets a white status bar in light mode, the same as the other screens.
        StatusBarUtils.StatusBarLightMode(this);
    }

    @Override
    protected void initListener() {
        topBar.setBackClickListener(this::finish);
        // Each tap opens a new create screen, and this one stays underneath it on the back stack.
        findViewById(R.id.bt_create_member_album).setOnClickListener(v -> CreateAlbumActivity.actionTo(this, ALBUM_TYPE_SHARE));//创建共享相册
        findViewById(R.id.bt_create_single_album).setOnClickListener(v -> CreateAlbumActivity.actionTo(this, ALBUM_TYPE_COMMON));//创建普通相册
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_select_album_type;
    }


}
