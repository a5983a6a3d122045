/*
 * Fills a vertical list of date groups from one of two presenter requests and keeps it in step
 * with the refresh layout's gestures. Each gesture sets isRefresh and calls
 * requestDataFromService. The reply comes back through showPhotoForYear or, in the year mode, as
 * text through showPhotoForMonth, which parses it and passes it on. isRefresh, read again when a
 * reply or failure arrives, decides whether the list is replaced or extended and whether the page
 * counter steps back.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brinevo.common_core.base.mvp.fragment.BaseFragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.PhotoListEntity;
import com.obmeno.sharephoto.entity.bean.ImageMessageBean;
import com.obmeno.sharephoto.ui.activity.AlbumShowListActivity;
import com.obmeno.sharephoto.ui.activity.LoginActivity;
import com.obmeno.sharephoto.ui.adapter.PhotoForTimeAdapter;
import com.obmeno.sharephoto.ui.contract.PhotoForTimeContract;
import com.obmeno.sharephoto.ui.presenter.PhotoForTimePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the photo groups by shooting date. Without a year it pages through all groups
 * (queryClassTime); with a year it pages through the groups of that year (shotTimeDayList, whose
 * reply has the same shape). Tapping a group opens its photos.
 */
public class PhotoForTimeFragment extends BaseFragment<PhotoForTimePresenter> implements PhotoForTimeContract.View {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private PhotoForTimeAdapter mAdapter;
    /**
     * The adapter shares this list object, so it is only changed in place.
     */
    private List<ImageMessageBean> mList = new ArrayList<>();
    private PhotoForTimePresenter mPresenter = new PhotoForTimePresenter();
    /**
     * Stays null when the fragment was built without a year or without arguments, which selects
     * the all-groups mode.
     */
    private String mYear;
    /**
     * Holds the kind of the last request started, so a reply is taken as belonging to that
     * request.
     */
    private boolean isRefresh = true;
    /**
     * Page counter of the year mode; the presenter pages the other mode itself.
     */
    private int currentPage = 1;

    /**
     * A null year lists every date group.
     */
    public static PhotoForTimeFragment getInstance(String year) {
        PhotoForTimeFragment fragment = new PhotoForTimeFragment();
        Bundle args = new Bundle();
        // The year travels in the arguments so it survives the fragment being recreated;
        // initParams reads it back.
        args.putString("year", year);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPresenter.attachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPresenter.detachView();
    }

    @Override
    protected void initParams() {
        if (getArguments() != null) {
            mYear = getArguments().getString("year");
        }
    }

    @Override
    protected void initData() {
        initRecyclerView();
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        // The third argument tells the adapter whether it shows one year's groups.
        mAdapter = new PhotoForTimeAdapter(getActivity(), mList, null != mYear);
        recycler.setFocusable(false);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(mAdapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 停止滚动时恢复图片加载，滚动中暂停
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getActivity()).resumeRequests();
                } else {
                    Glide.with(getActivity()).pauseRequests();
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
        // Type 0: the groups are date groups.
        mAdapter.setOnItemClickListener(position -> AlbumShowListActivity.actionTo(getActivity(),
                "" + mList.get(position).getShow_id(), mList.get(position).getShow_img_date(),
                mList.get(position).getCity(), 0));
    }

    private void requestDataFromService() {
        if (null == mYear) {
            // In this mode the presenter keeps its own page count and only learns whether to
            // restart it.
            mPresenter.requestPhotoForYear(isRefresh);
        } else {
            if (isRefresh) {
                // Example: refresh asks for page 1, two load-mores ask for 2 and 3; if page 3
                // fails, showFailureResult sets the counter back to 2, so the next load-more asks
                // for 3 again.
                currentPage = 1;
            } else {
                currentPage++;
            }
            Map<String, String> map = new HashMap<>();
            map.put("year", mYear);
            map.put("page", currentPage + "");
            map.put("page_size", "20");
            mPresenter.requestPhotoForMonth(map);
        }
    }

    @Override
    public void showPhotoForYear(PhotoListEntity entity) {
        // The animations stop before the status is checked, so they stop for every code, not only
        // for success.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (5001 == entity.getStatusCode()) {
            // A refresh replaces the list; load more appends the next page.
            if (isRefresh) {
                mList.clear();
            }
            // The outer getData() is the reply's page object and the inner getData() the groups on
            // that page.
            mList.addAll(entity.getData().getData());
            mAdapter.notifyDataSetChanged();
        } else if (4003 == entity.getStatusCode()) {
            LoginActivity.actionTo(getActivity(), true);
        }
    }

    /**
     * The year's groups come as the raw body, in the same shape as the reply of showPhotoForYear.
     */
    @Override
    public void showPhotoForMonth(String message) {
        PhotoListEntity entity;
        try {
            // Malformed JSON goes the same way as a network failure, which in the year mode also
            // gives back the page.
            entity = new Gson().fromJson(message, PhotoListEntity.class);
        } catch (JsonSyntaxException e) {
            showFailureResult(e.getMessage());
            return;
        }
        // Gson gives null for an empty body instead of throwing.
        if (entity == null) {
            showFailureResult("无数据");
            return;
        }
        showPhotoForYear(entity);
    }

    @Override
    public void showFailureResult(String error) {
        // The year's own page counter gives back a failed load-more's page for the next one.
        if (!isRefresh && null != mYear) {
            currentPage--;
        }
        ToastUtils.showToast(error);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public int setLayoutId() {
        // Same layout as the city grid, with the recycler and refreshLayout ids bound above.
        return R.layout.fragment_photo_for_time;
    }
}
