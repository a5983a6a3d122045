/*
 * Shows a vertical, pull-to-refresh list of problem entries that the presenter fetches.
 * initPictureRecycler wires the adapter to mList, and autoRefresh starts a refresh that the
 * listener set in initListener turns into a presenter request. The presenter replies through
 * showProblemResult or showFailureResult, and both end the refresh animation. mPresenter gets this
 * view in onResume and loses it in onDestroy, so replies only reach the screen while it is
 * attached.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.annotation.NonNull;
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
import com.obmeno.sharephoto.entity.ProblemEntity;
import com.obmeno.sharephoto.entity.bean.ProblemBean;
import com.obmeno.sharephoto.ui.adapter.ProblemAdapter;
import com.obmeno.sharephoto.ui.contract.ProblemContract;
import com.obmeno.sharephoto.ui.presenter.ProblemPresenter;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

public class ProblemActivity extends BaseActivity<ProblemPresenter> implements ProblemContract.View{

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.rl_problem)
    RecyclerView rl_problem;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The same list instance is handed to mAdapter, so results are applied by clearing and
     * refilling it in place rather than by replacing it.
     */
    private List<ProblemBean> mList;
    private ProblemAdapter mAdapter;
    /**
     * This activity calls this presenter directly: requests go through it and its view is set and
     * cleared in the lifecycle methods below.
     */
    private ProblemPresenter mPresenter = new ProblemPresenter();


    public static void actionTo(Context context){
        context.startActivity(new Intent(context,ProblemActivity.class));
    }

    @Override
    protected void initParams() {
        super.initParams();
    }

    @Override
    protected void initData() {
        // Sets a white status bar with light mode so the status bar icons stay visible on it.
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        // This must run before any result arrives, because showProblemResult writes into mList and
        // mAdapter.
        initPictureRecycler();
        // Starts the refresh animation, and the listener registered in initListener then issues
        // the actual request.
        refreshLayout.autoRefresh();//自动刷新

    }
    private void initPictureRecycler() {
        mList = new ArrayList<>();
        mAdapter = new ProblemAdapter(mList);
        // Without focus and nested scrolling, the list neither takes focus nor scrolls on its own
        // inside its parent.
        rl_problem.setFocusable(false);
        rl_problem.setNestedScrollingEnabled(false);
        rl_problem.setLayoutManager(new LinearLayoutManager(this));
        rl_problem.setAdapter(mAdapter);
        rl_problem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image loads pause while the list is dragged or settling and resume once it is
                // idle, so a fast fling does not start loads for rows that scroll straight past.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    //停止滚动，恢复图片加载
                    Glide.with(ProblemActivity.this).resumeRequests();
                }else {
                    //滚动中，暂停图片加载
                    Glide.with(ProblemActivity.this).pauseRequests();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        topBar.setBackClickListener(this::finish);
        // Each pull, and the automatic refresh, sends a new request, and the answer comes back in
        // showProblemResult.
        refreshLayout.setOnRefreshListener(refreshLayout ->{
            mPresenter.requestProblem();
        });//刷新列表
    }


    @Override
    public void showProblemResult(ProblemEntity entity) {
        // The spinner stops for every status code, including the branches that open login or show
        // a message.
        refreshLayout.finishRefresh();
        // Status 5001 replaces the list with entity.getData(), status 4003 opens LoginActivity,
        // and any other code shows the server's message; for example, a reply with code 4003
        // leaves the current rows unchanged.
        if(5001 == entity.getStatusCode()){
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mList.addAll(entity.getData());
            mAdapter.notifyDataSetChanged();
        }else if(4003 == entity.getStatusCode()){
            LoginActivity.actionTo(this,true);
        }else {
            ToastUtils.showToast(entity.getMsg());
        }

    }

    @Override
    public void showFailureResult(String message) {
        ToastUtils.showToast(message);
        // Ends the refresh after a failed request so the spinner does not keep running.
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is attached on every resume, so a reply that arrives after a pause is still
        // delivered when the screen returns.
        mPresenter.attachView(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view, so a late reply does not touch this destroyed
        // screen.
        mPresenter.detachView();
    }
    @Override
    protected int setLayout() {
        return R.layout.activity_problem;
    }

}
