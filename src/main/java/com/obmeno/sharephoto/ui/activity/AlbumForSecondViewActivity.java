/*
 * Shows one screen of photo groups and fetches them page by page through the presenter:
 * currentPictureType picks which presenter request is made, pull-to-refresh reloads, and pull-up
 * appends. The isRefresh flag is set by the refresh and load-more listeners and read when
 * showPhotoForYear delivers the reply, deciding whether mList is replaced or extended. mList is
 * the same list the adapter displays, and tapping a row opens AlbumShowListActivity for that row's
 * show. The presenter is attached in onResume and detached in onDestroy.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.PhotoListEntity;
import com.obmeno.sharephoto.entity.bean.ImageMessageBean;
import com.obmeno.sharephoto.entity.bean.PhotoBean;
import com.obmeno.sharephoto.ui.adapter.PhotoForTimeAdapter;
import com.obmeno.sharephoto.ui.contract.PhotoForTimeContract;
import com.obmeno.sharephoto.ui.presenter.PhotoForTimePresenter;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

public class AlbumForSecondViewActivity extends BaseActivity<PhotoForTimePresenter> implements PhotoForTimeContract.View {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.topbar)
    TopBar topbar;

    private PhotoForTimeAdapter mAdapter;
    private String mYear = null;
    private boolean isDetail = false;
    /**
     * The adapter is given this same list object, so every clear or addAll here followed by
     * notifyDataSetChanged is what the list shows.
     */
    private List<ImageMessageBean> mList = new ArrayList<>();
    private PhotoForTimePresenter mPresenter = new PhotoForTimePresenter();
    /**
     * True for a pull-to-refresh and false for a load-more. It is written just before each request
     * and read only when the reply arrives.
     */
    private boolean isRefresh = true;
    /**
     * 0 calls requestPhotoForYear, 1 calls requestCitySecond and 2 calls requestAddressSecond; any
     * other value sends no request at all.
     */
    private int currentPictureType = 0;
    private String currentCity = "";

    /**
     * The caller's type and city travel as extras; initParams reads them back, and the city is
     * also shown as the top bar title.
     */
    public static void actionTo(Context context, int currentPictureType, String currentCity) {
        Intent intent = new Intent(context, AlbumForSecondViewActivity.class);
        intent.putExtra("isInvalite", false);
        intent.putExtra("currentPictureType", currentPictureType);
        intent.putExtra("city", currentCity);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    protected void initParams() {
        if (null != mYear) {
            isDetail = true;
        }

        currentPictureType = getIntent().getIntExtra("currentPictureType", 0);
        // getStringExtra gives null when the extra is missing, and that null becomes both the
        // title and the value sent with city and address requests.
        currentCity = getIntent().getStringExtra("city");
        topbar.setTitle(currentCity);
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        initRecyclerView();
        // autoRefresh shows the header and fires the refresh listener set in initListener, so the
        // first page is loaded with isRefresh true.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        // mAdapter is created here, and initListener dereferences it to set the item click
        // listener, so this has to run first.
        mAdapter = new PhotoForTimeAdapter(this, mList, isDetail);
        recycler.setFocusable(false);
        recycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(mAdapter);
        // Glide.with(activity) ties requests to this activity, so pausing holds back every image
        // load of the screen while the list moves.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 停止滚动时恢复图片加载，滚动中暂停
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(AlbumForSecondViewActivity.this).resumeRequests();
                } else {
                    Glide.with(AlbumForSecondViewActivity.this).pauseRequests();
                }
            }
        });

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            requestDataFromService();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            requestDataFromService();
        });

        // The position indexes mList directly. Prefixing "" turns the numeric show id into the
        // String the next screen expects, e.g. 42 becomes "42".
        mAdapter.setOnItemClickListener(position -> {
            AlbumShowListActivity.actionTo(this, "" + mList.get(position).getShow_id(), mList.get(position).getShow_img_date(), mList.get(position).getCity(), currentPictureType);
        });

        topbar.setBackClickListener(() -> {
            finish();
        });
    }


    private void requestDataFromService() {
        if (currentPictureType == 0){
            mPresenter.requestPhotoForYear(isRefresh);
        }else if (currentPictureType == 1){
            mPresenter.requestCitySecond(isRefresh,currentCity);
        }else if (currentPictureType == 2){
            mPresenter.requestAddressSecond(isRefresh,currentCity);
        }
    }

    @Override
    public void showPhotoForYear(PhotoListEntity entity) {
        // Both calls are made whatever action was pending, so whichever header or footer is
        // spinning stops.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Only 5001 puts data on screen and 4003 opens the login screen. Any other code stops the
        // spinners and changes nothing, with no message.
        if (5001 == entity.getStatusCode()) {
            setYearData(entity.getData());
        } else if (4003 == entity.getStatusCode()) {
            LoginActivity.actionTo(this, true);
        }
    }

    @Override
    public void showPhotoForMonth(String message) {

    }


    /**
     * On refresh the list is emptied first, then the page is appended. For example, 10 rows plus a
     * load-more page of 10 gives 20, while a refresh returning 10 gives 10.
     */
    private void setYearData(PhotoBean bean) {
        if (isRefresh) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        mList.addAll(bean.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFailureResult(String message) {
        ToastUtils.showToast(message);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_album_for_second_view;
    }
}
