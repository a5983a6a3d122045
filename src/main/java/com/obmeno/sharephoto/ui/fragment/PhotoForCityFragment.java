/*
 * Shows the city groups as a two-column grid filled from the presenter's reply. The presenter is
 * attached in onAttach and detached in onDetach; initData builds the grid and starts a refresh,
 * and both the refresh and load-more gestures ask for the whole list again. showCityData and
 * showFailureResult are the presenter's two ways back, and each ends both refresh animations.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brinevo.common_core.base.mvp.fragment.BaseFragment;

import com.bumptech.glide.Glide;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.PhotoForCityEntity;
import com.obmeno.sharephoto.ui.activity.AlbumForSecondViewActivity;
import com.obmeno.sharephoto.ui.activity.LoginActivity;
import com.obmeno.sharephoto.ui.adapter.PhotoForCityAdapter;
import com.obmeno.sharephoto.ui.contract.PhotoForCityContract;
import com.obmeno.sharephoto.ui.presenter.PhotoForCityPresenter;
import com.obmeno.sharephoto.ui.widget.GridSpacingItemDecoration;
import com.obmeno.sharephoto.ui.widget.LocalDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists city groups in a two-column grid. Tapping one opens AlbumForSecondViewActivity with 1
 * and that item's city.
 */
public class PhotoForCityFragment extends BaseFragment<PhotoForCityPresenter> implements PhotoForCityContract.View {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The adapter is given this same list object, so replies change it in place with clear and
     * addAll rather than assigning a new list.
     */
    private List<PhotoForCityEntity.DataBean> mList = new ArrayList<>();
    private PhotoForCityAdapter mAdapter;
    private PhotoForCityPresenter mPresenter = new PhotoForCityPresenter();

    public static PhotoForCityFragment getInstance() {
        return new PhotoForCityFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter holds this view from here until onDetach detaches it.
        mPresenter.attachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPresenter.detachView();
    }

    @Override
    protected void initData() {
        // The adapter is built before autoRefresh starts a request, so the reply always finds one
        // to notify.
        initRecyclerView();
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        mAdapter = new PhotoForCityAdapter(getActivity(), mList);
        recycler.setFocusable(false);

        // Vertical scrolling is off, so the grid lays out all rows and the refresh layout handles
        // the gestures.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Spacing of 15 dp, converted to pixels on this device, for the two-column grid.
        recycler.addItemDecoration(new GridSpacingItemDecoration(2, LocalDisplayHelper.init().dp2px(15.0F), false));
        recycler.setLayoutManager(layoutManager);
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
        refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.requestCityData(true));
        // The city list comes in one piece, so load more fetches it again and replaces it.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.requestCityData(false));
        // position comes from the adapter and indexes mList directly, so it matches the list as
        // last shown.
        mAdapter.setOnItemClickListener(position -> AlbumForSecondViewActivity.actionTo(getActivity(), 1, mList.get(position).getCity()));
    }

    @Override
    public void showCityData(PhotoForCityEntity result) {
        // 5001 means success and replaces the whole list; 4003 sends the user to sign in; any
        // other code leaves the list as it was.
        if (5001 == result.getStatusCode()) {
            mList.clear();
            mList.addAll(result.getData());
            mAdapter.notifyDataSetChanged();
        } else if (4003 == result.getStatusCode()) {
            LoginActivity.actionTo(getActivity(), true);
        }
        // Both are finished because the reply does not record which gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showFailureResult(String error) {
        // A failure keeps the current list and only reports the error.
        ToastUtils.showToast(error);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public int setLayoutId() {
        // Reuses the time list's layout, which has the recycler and refreshLayout ids this
        // fragment binds.
        return R.layout.fragment_photo_for_time;
    }
}
