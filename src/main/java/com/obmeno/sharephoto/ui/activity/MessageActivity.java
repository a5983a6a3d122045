/*
 * Shows a paged list of messages in a RecyclerView inside a pull-to-refresh layout. initData sets
 * up the list and calls autoRefresh, and the refresh listener then asks the presenter for page 1.
 * Load-more asks for the next page. The presenter answers through showMessageData or
 * showFailureResult. Both stop the spinners and use isRefresh to decide whether to replace or
 * append results and whether to roll currentPage back. The presenter is attached on every onResume
 * and detached in onDestroy.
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

import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.MessageEntity;
import com.obmeno.sharephoto.entity.bean.MessageBean;
import com.obmeno.sharephoto.ui.adapter.MessageAdapter;
import com.obmeno.sharephoto.ui.contract.MessageContract;
import com.obmeno.sharephoto.ui.presenter.MessagePresenter;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity<MessagePresenter> implements MessageContract.View {


    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.message_recycler)
    RecyclerView messageRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter shares this list. It is cleared and appended in place, so the adapter keeps
     * seeing the same instance.
     */
    private List<MessageBean> mList = new ArrayList<>();

    private MessageAdapter mAdapter;

    private MessagePresenter mPresenter = new MessagePresenter();

    /**
     * True when the pending request came from pull-to-refresh and false for load-more. The
     * response callbacks read it to choose between replacing and appending.
     */
    private boolean isRefresh = true;

    /**
     * Page number of the last request, starting at 1. Load-more increments it before asking, and
     * the callbacks decrement it when that request did not succeed.
     */
    private int currentPage = 1;

    public static void actionTo(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_message;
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
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        initRecyclerView();
        // The first load goes through the refresh listener registered in initListener, so it gets
        // the same reset to page 1 as a manual pull.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        mAdapter = new MessageAdapter(mList);
        messageRecycler.setLayoutManager(new LinearLayoutManager(this));
        messageRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        topbar.setBackClickListener(() -> finish());
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            // A refresh always restarts at page 1, and with page_size 20 it asks for the first 20
            // items.
            currentPage = 1;
            Map<String, String> map = new HashMap<>();
            map.put("page", currentPage + "");
            map.put("page_size", "20");
            mPresenter.requestMessageData(map);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            // After a refresh and one load-more, currentPage is 2, so the request covers items 21
            // to 40. If it fails, the callbacks set currentPage back to 1, and the next load-more
            // asks for page 2 again.
            currentPage = currentPage + 1;
            Map<String, String> map = new HashMap<>();
            map.put("page", currentPage + "");
            map.put("page_size", "20");
            mPresenter.requestMessageData(map);
        });
    }


    @Override
    public void showMessageData(MessageEntity entity) {
        // Both spinners are stopped whichever gesture started the request, so the layout does not
        // stay in a loading state after a reply.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // 5001 means success and 4003 sends the user to login. Any other code leaves the list as
        // it was, and a load-more's page is asked for again by the next one.
        if (5001 != entity.getStatusCode() && !isRefresh) {
            currentPage--;
        }
        if (5001 == entity.getStatusCode()) {
            // On refresh the old items are dropped before page 1 is added. On load-more the new
            // page is appended to what is already shown.
            if (isRefresh) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
            mList.addAll(entity.getData().getData());
            mAdapter.notifyDataSetChanged();
        } else if (4003 == entity.getStatusCode()) {
            LoginActivity.actionTo(this, true);
        }
    }

    @Override
    public void showFailureResult(String message) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // A failed load-more is asked for again by the next one.
        if (!isRefresh) {
            currentPage--;
        }
        // A failure never changes the list, only the page counter and the toast.
        ToastUtils.showToast(message);
    }
}
