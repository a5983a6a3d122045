/*
 * Shows one album's details: its name, member count, storage grade with a usage bar, and a grid of
 * members. The screen is filled by setData, either from the entity passed in the intent or from
 * the presenter's showAlbumInformationResult after a request by album_id. setData also builds
 * mInviteAlbum, which the QR-code row needs before it can open an invite screen. An EventBus
 * subscription, registered in initParams and removed in onDestroy, applies renames to the label,
 * the cached entity and the invite data. The bottom button sends deleteAlbum, and a successful
 * reply posts Event(3) and opens MainActivity.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.AlbumDetailEntity;
import com.obmeno.sharephoto.entity.Event;
import com.obmeno.sharephoto.entity.InviteAlbum;
import com.obmeno.sharephoto.entity.NoDataEntity;
import com.obmeno.sharephoto.entity.bean.MemberListBean;
import com.obmeno.sharephoto.ui.adapter.MemberAdapter;
import com.obmeno.sharephoto.ui.contract.AlbumInformationContract;
import com.obmeno.sharephoto.ui.presenter.AlbumInformationPresenter;
import com.obmeno.sharephoto.ui.widget.AnimationProgress;
import com.obmeno.sharephoto.ui.widget.LoadingDialog;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumInformationActivity extends BaseActivity<AlbumInformationPresenter> implements AlbumInformationContract.View {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.member_recycler)
    RecyclerView memberRecycler;
    @BindView(R.id.progress)
    AnimationProgress progress;
    @BindView(R.id.tv_album_name)
    TextView tvAlbumName;
    @BindView(R.id.tv_album_number)
    TextView tvAlbumNumber;
    @BindView(R.id.ll_album_qcode)
    LinearLayout llAlbumQcode;
    @BindView(R.id.tv_album_content)
    TextView tvAlbumContent;
    @BindView(R.id.tv_album_level)
    TextView tvAlbumLevel;
    @BindView(R.id.bt_take_out)
    Button btTakeOut;

    private MemberAdapter mAdapter;
    private AlbumInformationPresenter mPresenter = new AlbumInformationPresenter();
    private List<MemberListBean> mList = new ArrayList<>();
    /**
     * Null until setData runs; actionToInviteView refuses to navigate while it is null.
     */
    private InviteAlbum mInviteAlbum;
    /**
     * 1 labels the bottom button "删除相册"; any other value labels it "退出相册".
     */
    private int isCreator = 0;
    private String album_id;
    private LoadingDialog loadingDialog;
    private AlbumDetailEntity albumDetailEntity;

    /**
     * The entity travels as a Serializable extra. Without one the screen asks the server for the
     * album's information.
     */
    public static void actionTo(Context context, String album_id, AlbumDetailEntity albumDetailEntity) {
        Intent intent = new Intent(context, AlbumInformationActivity.class);
        intent.putExtra("album_id", album_id);
        Bundle bundle = new Bundle();
        // A null entity is stored as a null Serializable, so getSerializable later returns null
        // and initData falls back to the server request.
        bundle.putSerializable("entity", albumDetailEntity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Event event) {
        // Type 3 carries the new album name as its object, cast to String here; events of other
        // types are ignored by this screen.
        if (event.getMessageType() == 3) {
            tvAlbumName.setText((String) event.getObject());
            // The cached entity and the invite data are updated too, so they match the label.
            albumDetailEntity.getData().setName((String) event.getObject());
            mInviteAlbum.setName((String) event.getObject());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.attachView(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The subscription starts here and is undone in onDestroy, so renames are received for the
        // whole life of the activity.
        EventBus.getDefault().register(this);
        album_id = getIntent().getStringExtra("album_id");
        // actionTo always attaches a Bundle, so getExtras is non-null when the screen was started
        // through it.
        albumDetailEntity = (AlbumDetailEntity) getIntent().getExtras().getSerializable("entity");
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        // The adapter must exist before setData runs, because setData clears the list and notifies
        // mAdapter.
        initMemberRecycler();
        // The screen is filled from the entity passed in; without one (the album detail's top bar
        // passes none) it asks the server, and showAlbumInformationResult fills it.
        if (albumDetailEntity == null) {
            Map<String, String> map = new HashMap<>();
            map.put("album_id", album_id);
            mPresenter.reqeustAlbumInformation(map);
        } else {
            setData(albumDetailEntity);
        }
    }

    @Override
    protected void initListener() {
        topbar.setBackClickListener(() -> {
            finish();
        });

        // The add-member callback opens InviteJoinActivity with only the album id; it relies on
        // mAdapter having been created in initMemberRecycler.
        mAdapter.setOnAddMemberClickLister(() -> {
            InviteJoinActivity.actionTo(this, album_id);
        });
    }

    /**
     * The three ids are wired to this method by AlbumInformationActivity_ViewBinding, which passes
     * the clicked view through.
     */
    @OnClick({R.id.ll_modify_album_name, R.id.ll_album_qcode, R.id.bt_take_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_modify_album_name:
                ModifyAlbumNameActivity.actionTo(this, album_id, tvAlbumName.getText().toString());
                break;
            case R.id.ll_album_qcode:
                // The QR-code row passes 0, so it opens InviteByFaceActivity.
                actionToInviteView(0);
                break;
            case R.id.bt_take_out:
                optionForAlbum();
                break;
        }
    }

    /**
     * The same deleteAlbum request carrying only album_id is sent whether the button reads delete
     * or exit.
     */
    private void optionForAlbum() {
        Map<String, String> map = new HashMap<>();
        map.put("album_id", album_id);
        mPresenter.deleteAlbum(map);
    }

    /**
     * info:前往邀请
     *
     * @param type 0：面对面扫描进入、1：二维码邀请
     */
    private void actionToInviteView(int type) {
        if (null == mInviteAlbum) {
            ToastUtils.showToast("页面刷新失败，请返回上一界面重新进入");
            return;
        }
        if (type == 0) {
            InviteByFaceActivity.actionTo(this, mInviteAlbum);
        } else if (type == 1) {
            InviteByCodeActivity.actionTo(this, mInviteAlbum);
        }
    }


    @Override
    public void showAlbumInformationResult(AlbumDetailEntity entity) {
        // 5001 fills the screen and 4003 opens the login screen; other codes leave the screen
        // unfilled with no message.
        if (5001 == entity.getStatusCode()) {
            setData(entity);
        } else if (4003 == entity.getStatusCode()) {
            LoginActivity.actionTo(this, true);
        }
    }

    @Override
    public void showDeleteAlbumResult(NoDataEntity entity) {
        // On success the server's message is shown, Event(3) is posted with no object, and
        // MainActivity is started. Any code other than 4003 only shows the message.
        if (5001 == entity.getStatusCode()) {
            ToastUtils.showToast(entity.getMsg());
            EventBus.getDefault().post(new Event(3));
            MainActivity.actionTo(this);
        } else if (4003 == entity.getStatusCode()) {
            LoginActivity.actionTo(this, true);
        } else {
            ToastUtils.showToast(entity.getMsg());
        }
    }


    /**
     * info: 显示成员、容量和邀请等数据
     */
    private void setData(AlbumDetailEntity entity) {
        // The entity is cached here too, so a later rename event can update the one actually on
        // screen.
        albumDetailEntity = entity;
        isCreator = entity.getData().getIs_creator();

        if (isCreator == 1) {
            btTakeOut.setText("删除相册");
        } else {
            btTakeOut.setText("退出相册");
        }
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mList.addAll(entity.getData().getMember_list());
        tvAlbumName.setText(entity.getData().getName());
        // Shows the member count inside the text, e.g. a member_sum of 5 reads "共5人".
        tvAlbumNumber.setText("共" + entity.getData().getMember_sum() + "人");
        int totalSize = entity.getData().getTotal_size();
        double useSize = entity.getData().getUse_size();
        // totalSize is an int and useSize a double, so the remainder prints as a double. For
        // example, totalSize 10 and useSize 2.5 give "…（共10G/剩余7.5G）", and useSize 2 gives
        // "剩余8.0G".
        tvAlbumLevel.setText(entity.getData().getGrade() + " （共" + totalSize + "G/剩余" + (totalSize - useSize) + "G）");
        // The division is done in double, then cast to int. With 10 and 2.5 the bar gets 25 of
        // 100. With totalSize 0 the quotient is Infinity, or NaN when useSize is also 0, which the
        // cast turns into Integer.MAX_VALUE or 0.
        progress.setCurrentProgress((int) ((100 * useSize) / totalSize)).setMaxValue(100).start();

        // A fresh InviteAlbum is built on every call, so the invite screens always get the latest
        // code, name, count and QR code.
        mInviteAlbum = new InviteAlbum();
        mInviteAlbum.setInvitation_code(entity.getData().getInvitation_code());
        mInviteAlbum.setMember_sum("" + entity.getData().getMember_sum());
        mInviteAlbum.setName(entity.getData().getName());
        mInviteAlbum.setQrcode(entity.getData().getQrcode());
    }


    @Override
    public void showFailureResult(String message) {
        // Only a toast is shown; whatever setData last put on screen stays.
        ToastUtils.showToast(message);
    }

    /**
     * info: 成员栏
     */
    private void initMemberRecycler() {
        memberRecycler.setFocusable(false);
        memberRecycler.setNestedScrollingEnabled(false);
        // A six-column grid that refuses to scroll in either direction, so it never moves inside
        // its own bounds.
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
        mAdapter = new MemberAdapter(this, mList);
        memberRecycler.setLayoutManager(staggeredGridLayoutManager);
        memberRecycler.setAdapter(mAdapter);
        memberRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 停止滚动时恢复图片加载，滚动中暂停
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(AlbumInformationActivity.this).resumeRequests();
                } else {
                    Glide.with(AlbumInformationActivity.this).pauseRequests();
                }
            }
        });
    }


    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void cancelLoading() {
        super.cancelLoading();
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_album_information;
    }
}
