/*
 * Home screen with two tabs, an album list and a personal page, shown inside main_container
 * through a CommonTabLayout. initData builds the tab entries and hands the fragments and container
 * id to the tab layout, which switches between them. Tapping a tab that is already selected posts
 * Event(1) on the default EventBus.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.Event;
import com.obmeno.sharephoto.entity.TabEntity;
import com.obmeno.sharephoto.ui.fragment.MyFragment;
import com.obmeno.sharephoto.ui.fragment.PhotoAlbumFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {
    private FrameLayout main_container;
    private CommonTabLayout commonTabLayout;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * Entry i pairs with title i, so both icon arrays need at least as many entries as mTitles.
     */
    private int[] mIconUnselectIds = {R.drawable.ic_home_photo_uncheck, R.drawable.ic_home_me_uncheck};
    private int[] mIconSelectIds = {R.drawable.ic_home_photo_check, R.drawable.ic_home_me_check};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    public static void actionTo(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void initView() {
        main_container = findViewById(R.id.main_container);
        commonTabLayout = findViewById(R.id.tablelayout);

    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        initTabLayoutData();
    }

    private void initTabLayoutData() {
        // The fragment and title lists are emptied before being filled again.
        mFragments.clear();
        mTitles.clear();
        mFragments.add(PhotoAlbumFragment.getInstance());
        mFragments.add(MyFragment.getInstance());
        mTitles.add("相册");
        mTitles.add("我的");
        for (int i = 0; i < mTitles.size(); i++) {
            // Tab 0 gets "相册" with the photo icons and tab 1 gets "我的" with the me icons, each
            // with a selected and an unselected drawable.
            TabEntity tabEntity = new TabEntity(mTitles.get(i), mIconSelectIds[i], mIconUnselectIds[i]);
            mTabEntities.add(tabEntity);
        }
        // Passing the container id and fragment list lets the tab layout place and switch the
        // fragments inside main_container.
        commonTabLayout.setTabData(mTabEntities, MainActivity.this, R.id.main_container, mFragments);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting either tab posts the same Event(1); the event carries no tab
                // position.
                EventBus.getDefault().post(new Event(1));
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }
}
