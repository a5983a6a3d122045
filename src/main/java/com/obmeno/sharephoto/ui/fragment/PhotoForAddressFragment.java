/*
 * Shows places as a two-column grid loaded through PhotoForAddressPresenter, and opens a second
 * album screen when an item is tapped. Pull-to-refresh asks the presenter with true and load-more
 * asks with false. The presenter answers through showAddressData or showFailureResult, and both
 * end whichever action was running. The presenter's view link lasts from onAttach to onDetach.
 * initRecyclerView must run before initListener, because initListener sets the adapter's click
 * listener.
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
import com.obmeno.sharephoto.ui.adapter.PhotoForAddressAdapter;
import com.obmeno.sharephoto.ui.contract.PhotoForAddressContract;
import com.obmeno.sharephoto.ui.presenter.PhotoForAddressPresenter;
import com.obmeno.sharephoto.ui.widget.GridSpacingItemDecoration;
import com.obmeno.sharephoto.ui.widget.LocalDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class PhotoForAddressFragment extends BaseFragment<PhotoForAddressPresenter> implements PhotoForAddressContract.View {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The same list instance the adapter reads, so it is cleared and refilled rather than
     * replaced.
     */
    private List<PhotoForCityEntity.DataBean> mList = new ArrayList<>();
    private PhotoForAddressAdapter mAdapter;
    private PhotoForAddressPresenter mPresenter = new PhotoForAddressPresenter();

    public static PhotoForAddressFragment getInstance() {
        return new PhotoForAddressFragment();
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

    }

    @Override
    protected void initData() {
        initRecyclerView();
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        mAdapter = new PhotoForAddressAdapter(getActivity(), mList);
        recycler.setFocusable(false);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2) {

            // 重写禁用RecyclerView的子控件滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Two columns with 15 dp between items, matching the layout manager's span count of 2.
        recycler.addItemDecoration(new GridSpacingItemDecoration(2, LocalDisplayHelper.init().dp2px(15.0F), false));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(mAdapter);

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Glide requests for the activity pause during any scroll or fling and resume once
                // the list is idle.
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
        refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.requestAddressData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.requestAddressData(false));
        // Passes 2 and the tapped entry's city to the next screen; position indexes mList
        // directly.
        mAdapter.setOnItemClickListener(position -> AlbumForSecondViewActivity.actionTo(getActivity(), 2, mList.get(position).getCity()));
    }

    @Override
    public void showAddressData(PhotoForCityEntity photoForCityEntity) {
        // On 5001 the list is replaced by the returned data, for a refresh and a load-more alike;
        // 4003 opens the login screen; other codes leave the list as it was.
        if (5001 == photoForCityEntity.getStatusCode()) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mList.addAll(photoForCityEntity.getData());
            mAdapter.notifyDataSetChanged();
        } else if (4003 == photoForCityEntity.getStatusCode()) {
            LoginActivity.actionTo(getActivity(), true);
        }
        // Both actions are ended because the response does not say which one asked for it.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showFailureResult(String msg) {
        ToastUtils.showToast(msg);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_photo_for_time;
    }
}
