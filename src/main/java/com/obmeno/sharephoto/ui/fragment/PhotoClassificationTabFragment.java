/*
 * Hosts three pages, by date, city and place, in a ViewPager with a sliding tab strip above it,
 * and remembers which page is selected. initData builds the pages once the views are bound. The
 * index kept in currentItem is applied again whenever the pages are rebuilt.
 */
package com.obmeno.sharephoto.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.brinevo.common_core.base.mvp.fragment.BaseFragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.adapter.PageAdapter;

import java.util.ArrayList;

public class PhotoClassificationTabFragment extends BaseFragment {
    @BindView(R.id.slt_title)
    SlidingTabLayout sltTitle;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;


    private ArrayList<Fragment> list_fragment = new ArrayList<Fragment>();
    private ArrayList<String> list_title = new ArrayList<String>();
    private PageAdapter mPagerAdapter;
    private int currentItem = 0;

    public static PhotoClassificationTabFragment getInstance() {
        return new PhotoClassificationTabFragment();
    }


    @Override
    protected void initData() {
        initTableFragment();
    }

    /**
     * 初始化日期、城市、地点三个分页
     */
    private void initTableFragment() {
        // Both lists are cleared so a rebuild does not append a second set of pages; fragments and
        // titles pair up by index.
        list_fragment.clear();
        list_title.clear();
        list_fragment.add(PhotoForTimeFragment.getInstance(null));
        list_fragment.add(PhotoForCityFragment.getInstance());
        list_fragment.add(PhotoForAddressFragment.getInstance());
        list_title.add("日期");
        list_title.add("城市");
        list_title.add("地点");
        // Uses the child fragment manager because these pages live inside this fragment.
        mPagerAdapter = new PageAdapter(getChildFragmentManager(), list_fragment, list_title);
        mViewpager.setAdapter(mPagerAdapter);
        // The tab strip reads the page count and titles from the pager's adapter, so the adapter
        // must be set first.
        sltTitle.setViewPager(mViewpager);
        mViewpager.setCurrentItem(currentItem);
        // With three pages, a limit of 3 keeps both other pages alive, so switching tabs does not
        // destroy either of them.
        mViewpager.setOffscreenPageLimit(3);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.photo_classification_tab;
    }
}
