/*
 * Screen under a top bar that shows a four-column staggered grid of photos and asks a presenter
 * for the person list. The grid is filled locally with ten Photo entries that share one image URL.
 * The presenter answers through showPersonListResult or showFailureResult. A 5001 status passes
 * the data array to setPersonList, a 4003 status opens login, and image loading pauses while the
 * grid scrolls.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.Photo;
import com.obmeno.sharephoto.ui.adapter.PhotoAdapter;
import com.obmeno.sharephoto.ui.contract.CreatePersonContract;
import com.obmeno.sharephoto.ui.presenter.CreatePersonPresenter;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：创建个人相册 <p>
 */
public class CreatePersonActivity extends BaseActivity<CreatePersonPresenter> implements CreatePersonContract.View{

    @BindView(R.id.back) TopBar topBar;
    @BindView(R.id.recycler) RecyclerView recycler;

    private PhotoAdapter mAdapter;
    private List<Photo> mList = new ArrayList<>();

    /**
     * Attached to this view on every onResume and detached in onDestroy. requestPersonList is
     * called from initData.
     */
    private CreatePersonPresenter mPresenter = new CreatePersonPresenter();

    public static void actionTo(Context context) {
        Intent intent = new Intent(context, CreatePersonActivity.class);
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
    protected int setLayout() {
        return R.layout.activity_create_person;
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);

        initRecyclerView();
        mPresenter.requestPersonList();
    }

    @Override
    protected void initListener() {
        topBar.setBackClickListener(() -> finish());
    }

    @Override
    public void showPersonListResult(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            // statusCode is read with getString, so a body without it throws a JSONException that
            // is only printed.
            String statusCode = obj.getString("statusCode");
            if("5001".equals(statusCode)) {
                // data must be a JSON array here. A missing key or an object also lands in the
                // catch block.
                JSONArray array = obj.getJSONArray("data");
                setPersonList(array);
            } else if("4003".equals(statusCode)) {
                // When login is needed, the grid is left as it was built and this screen stays
                // open.
                LoginActivity.actionTo(this, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFailureResult(String msg) {
        ToastUtils.showToast(msg);
    }

    private void initRecyclerView() {
        // Cleared so that a rebuild does not duplicate entries before the ten photos are added.
        mList.clear();
        for (int i = 0; i < 10; i++) {
            Photo photo = new Photo();
            photo.setUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1583586878172&di=ccf05cc9030d258faf52d6bb99ab92dc&imgtype=0&src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fq_70%2Cc_zoom%2Cw_640%2Fimages%2F20180121%2F007464464c124f4ea8a1c1025cdd0164.jpeg");
            mList.add(photo);
        }
        mAdapter = new PhotoAdapter(this, mList);
        // The grid neither takes focus nor drives nested scrolling with its parent.
        recycler.setFocusable(false);
        recycler.setNestedScrollingEnabled(false);
        // Four columns laid out top to bottom. Items keep their own heights, so the columns can
        // end at different lengths.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(mAdapter);

        // 滚动时暂停图片加载，停止后恢复
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Requests resume only at SCROLL_STATE_IDLE; both dragging and settling pause
                // them.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(CreatePersonActivity.this).resumeRequests();
                } else {
                    Glide.with(CreatePersonActivity.this).pauseRequests();
                }
            }
        });
    }

    private void setPersonList(JSONArray array) throws JSONException {
    }
}
