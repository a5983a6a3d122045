/*
 * Shows one album's photos grouped by day. The album entry arrives as a serialized intent extra
 * and its take-time labels the header. The vertical list of day rows is built locally with five
 * fixed entries. Tapping any row opens the album's time-axis screen using the album id from that
 * same extra, so the extra is the only state shared between the header and the click handler.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.TakeTimeEntity;
import com.obmeno.sharephoto.ui.adapter.TakeTimeAdapter;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：时间分类 <p>
 */
public class CheckAlbumByTimeActivity extends BaseActivity {

    @BindView(R.id.back) TopBar topBar;
    @BindView(R.id.tv_album_time) TextView tv_album_time;

    @BindView(R.id.time_recycler) RecyclerView timeRecycler;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;

    /**
     * Set once in initParams from the extra that actionTo writes. It must be non-null, because
     * both the header text and the row click read it without a check.
     */
    private TakeTimeEntity albumData;

    private TakeTimeAdapter mAdapter;
    private List<TakeTimeEntity> mData = new ArrayList<>();


    public static void actionTo(Context context, TakeTimeEntity albumData) {
        Intent intent = new Intent(context, CheckAlbumByTimeActivity.class);
        intent.putExtra("albumData", albumData);
        context.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_check_album_by_time;
    }

    @Override
    protected void initParams() {
        albumData = (TakeTimeEntity) getIntent().getSerializableExtra("albumData");
        tv_album_time.setText(albumData.getTakeTime());
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);

        initTimeRecycler();
    }

    private void initTimeRecycler() {
        // Cleared first so that a repeated call rebuilds the five rows instead of appending to the
        // old ones.
        mData.clear();
        // Builds entries for i = 0..4. For example, i = 0 gets the shorter location string and the
        // label "1日", while i = 4 gets "5日". Every entry has number "63" and type 0.
        for (int i = 0; i < 5; i++) {
            TakeTimeEntity takeTime = new TakeTimeEntity();
            String location = i == 0 ? "圆明园、颐和园、香山公园" : "圆明园、颐和园、香山公园、颐和园、香山公园";
            takeTime.setLocation(location);
            takeTime.setNumber("63");
            takeTime.setTakeTime((i+1) + "日");
            takeTime.setType(0);
            mData.add(takeTime);
        }
        mAdapter = new TakeTimeAdapter(mData);
        // The list neither takes focus nor drives nested scrolling with its parent.
        timeRecycler.setFocusable(false);
        timeRecycler.setNestedScrollingEnabled(false);
        timeRecycler.setLayoutManager(new LinearLayoutManager(this));
        timeRecycler.setAdapter(mAdapter);
    }

    /**
     * mAdapter is created in initTimeRecycler, so this listener setup depends on initData having
     * run first. Otherwise setItemClickListener is called on null.
     */
    @Override
    protected void initListener() {
        topBar.setBackClickListener(() -> finish());
        // Any row opens the same album's time-axis screen; the clicked position is ignored.
        mAdapter.setItemClickListener(position -> {
            AlbumTimeAxisActivity.actionTo(this, albumData.getAlbum_id());
        });
    }

}
