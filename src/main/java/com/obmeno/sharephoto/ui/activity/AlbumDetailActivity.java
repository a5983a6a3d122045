/*
 * Shows one album as three swipeable tabs, each a fragment built from the album's id: the message,
 * time-axis and thumbnail fragments. actionTo passes the AlbumItemEntity and the index of the
 * starting tab. initParams reads them and sets the title, initData builds the pager, and the tab
 * strip follows the pager. The top bar's back button closes the screen, and its more button opens
 * AlbumInformationActivity for the same album.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;

import com.flyco.tablayout.SlidingTabLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.db.AlbumItemEntity;
import com.obmeno.sharephoto.ui.adapter.PageAdapter;
import com.obmeno.sharephoto.ui.fragment.AlbumMessageFragment;
import com.obmeno.sharephoto.ui.fragment.AlbumThumbnailFragment;
import com.obmeno.sharephoto.ui.fragment.AlbumTimeAxisFragment;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.ArrayList;

public class AlbumDetailActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.slt_title)
    SlidingTabLayout sltTitle;
    private PageAdapter mPagerAdapter;
    private AlbumItemEntity albumItemEntity;
    private ArrayList<Fragment> list_fragment = new ArrayList<>();
    private ArrayList<String> list_title = new ArrayList<>();
    /**
     * Index of the tab shown first, 0 by default; onPageSelected keeps it up to date as the user
     * swipes.
     */
    private int currentItem=0;
    public static void actionTo(Context context,AlbumItemEntity albumItemEntity,int currentItem){
        Intent intent=new Intent(context,AlbumDetailActivity.class);
        intent.putExtra("albumData",albumItemEntity);
        intent.putExtra("currentItem",currentItem);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        albumItemEntity= (AlbumItemEntity)getIntent().getSerializableExtra("albumData");
        currentItem= getIntent().getIntExtra("currentItem",0);
        // albumItemEntity must be in the intent, since getAlbumName is called without a null
        // check; the title is the album name followed by "(6)".
        topbar.setTitle(albumItemEntity.getAlbumName()+"(6)");


    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        initTableLayout();
    }

    private void initTableLayout() {
        // Both lists are cleared first, so running this again does not add duplicate pages.
        list_fragment.clear();
        list_title.clear();
        list_fragment.add(AlbumMessageFragment.getInstance(albumItemEntity.getAlbum_id()));
        list_fragment.add(AlbumTimeAxisFragment.getInstance(albumItemEntity.getAlbum_id()));
        list_fragment.add(AlbumThumbnailFragment.getInstance(albumItemEntity.getAlbum_id()));

        // Titles are added in the same order as the fragments because the adapter pairs them by
        // index: 0 with the message fragment, 1 with the time-axis fragment and 2 with the
        // thumbnail fragment.
        list_title.add("消息");
        list_title.add("大图");
        list_title.add("小图");
        mPagerAdapter = new PageAdapter(getSupportFragmentManager(),list_fragment,list_title);
        mViewpager.setAdapter(mPagerAdapter);
        // The tab strip is attached after the adapter is set so that it can read the page count
        // and titles from it.
        sltTitle.setViewPager(mViewpager);
        // The index from the intent picks the opening tab; for example, 2 opens the thumbnail
        // page.
        mViewpager.setCurrentItem(currentItem);
        // A limit of 3 is more than the at most 2 neighbours any page has among 3 pages, so all
        // three fragments stay created while the user swipes.
        mViewpager.setOffscreenPageLimit(3);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentItem=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListener() {
        topbar.setBackClickListener(new TopBar.OnBackClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });
        topbar.setCheckMoreClickListener(new TopBar.OnCheckMoreClickListener() {
            @Override
            public void checkMore() {
                // Passes the album id and null as the second argument.
                AlbumInformationActivity.actionTo(AlbumDetailActivity.this,albumItemEntity.getAlbum_id(),null);
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_album_detail;
    }
}
