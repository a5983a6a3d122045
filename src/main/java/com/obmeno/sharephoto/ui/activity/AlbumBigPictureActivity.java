/*
 * Lists every picture taken on one date, passed in as exif_date, in a vertical list that includes
 * praise and comment data. actionTo puts the date in the intent, initParams reads it and shows it
 * as the title, and each refresh sends it to the presenter, which answers through
 * showAlbumBigPicture or showFailureResult. setData builds two parallel lists from the same rows:
 * PictureCommentEntity objects in mData and BigPictureMessageBean objects in mPictures. The
 * presenter is attached on each resume and detached on destroy.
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
import cn.brinevo.common_core.utils.DateUtil;
import cn.brinevo.common_core.utils.StringUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.bean.BigPictureMessageBean;
import com.obmeno.sharephoto.entity.db.Comment;
import com.obmeno.sharephoto.entity.db.PictureCommentEntity;
import com.obmeno.sharephoto.entity.db.Praise;
import com.obmeno.sharephoto.ui.adapter.PictureCommentAdapter;
import com.obmeno.sharephoto.ui.contract.AlbumBigPictureContract;
import com.obmeno.sharephoto.ui.presenter.AlbumBigPicturePresenter;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumBigPictureActivity extends BaseActivity<AlbumBigPicturePresenter> implements AlbumBigPictureContract.View {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.picture_recycler)
    RecyclerView pictureRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Refilled in step with mPictures, one entity per row, but it is not the list handed to the
     * adapter.
     */
    private List<PictureCommentEntity> mData=new ArrayList<>();
    // The day's pictures, the list the adapter shows.
    private List<BigPictureMessageBean> mPictures=new ArrayList<>();
    private PictureCommentAdapter mAdapter;
    private AlbumBigPicturePresenter mPresenter=new AlbumBigPicturePresenter();
    private String exif_date;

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
        // Reads exif_date and sets the title here, so topbar must already be bound when initParams
        // runs.
        super.initParams();
        exif_date=getIntent().getStringExtra("exif_date");
        topbar.setTitle(exif_date);
        // autoRefresh calls the refresh listener set in initListener, which requests the pictures
        // for exif_date; initData also calls autoRefresh.
        refreshLayout.autoRefresh();
    }
    public static void actionTo(Context context,String exif_date){
        Intent intent=new Intent(context,AlbumBigPictureActivity.class);
        // The key must match the one initParams reads; a missing extra leaves exif_date null, and
        // that null is sent as the request parameter.
        intent.putExtra("exif_date",exif_date);
        context.startActivity(intent);
    }

    @Override
    public void showAlbumBigPicture(String picture) {
        // Every answer ends the refresh, whatever its status code.
        refreshLayout.finishRefresh();
        try {
            JSONObject object=new JSONObject(picture);
            // Only 5001 is parsed, from data.data. 4003 opens the login screen.
            String statusCode = object.getString("statusCode");
            if ("5001".equals(statusCode)) {
                JSONObject data = object.getJSONObject("data");
                JSONArray dataArray = data.getJSONArray("data");
                setData(dataArray);
            }else if ("4003".equals(statusCode)) {
                LoginActivity.actionTo(this,true);
           }

        } catch (JSONException e) {
            // Bad JSON is only logged; the refresh was already ended at the top of the method.
            e.printStackTrace();
        }

    }

    private void setData(JSONArray dataArray) throws JSONException {
        // Both lists are cleared together so that mData and mPictures keep matching row for row by
        // position.
        mData.clear();
        mPictures.clear();
        mAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        for (int i=0;i<dataArray.length();i++){
            JSONObject obj = dataArray.getJSONObject(i);
            String img_city = StringUtil.handleStringFormat(obj.getString("img_city"));
            String img_time = DateUtil.changeStampToStandrdTime(obj.getString("exif_time"), DateUtil.TYPE_YYYY_MM_DD);
            String img_area =StringUtil.handleStringFormat(obj.getString("img_area"));
            PictureCommentEntity entity=new PictureCommentEntity();
            // Uses the same caption format as the grid screen: city, then the label and the day,
            // then area, joined by " | ".
            String montage =  img_city+ " | "+"拍摄于" + img_time + " | " + img_area ;

            entity.setPictureMessage(montage);
            entity.setPicturePath(obj.getString("img_url"));
            entity.setTakeTime(DateUtil.changeStampToStandrdTime(obj.getString("exif_time"),DateUtil.TYPE__CHINES_YYYY_MM_DD_HH_MM));
            JSONArray praise_list = obj.getJSONArray("praise_list");
            JSONArray comment_list = obj.getJSONArray("comment_list");
            List<Praise> praiseList=new ArrayList<>();
            List<Comment> commenList=new ArrayList<>();
            for (int j=0;j<praise_list.length();j++){
                JSONObject object = praise_list.getJSONObject(j);
                Praise praise=new Praise();
                praise.setRealName(object.getString("realname"));
                praise.setImage_id(object.getString("img_id"));
                praise.setMember_id(object.getString("member_id"));
                praiseList.add(praise);
            }
            for (int k=0;k<comment_list.length();k++){
                JSONObject object = comment_list.getJSONObject(k);
                Comment comment=new Comment();
                comment.setContent(object.getString("content"));
                comment.setRealName(object.getString("realname"));
                comment.setMember_id(object.getString("member_id"));
                comment.setImage_id(object.getString("img_id"));
                commenList.add(comment);
            }
            entity.setPraiseList(praiseList);
            entity.setCommentList(commenList);

            mData.add(entity);
            // Gson maps the row's full JSON text onto BigPictureMessageBean, using a new Gson
            // instance for each row.
            mPictures.add(new Gson().fromJson(obj.toString(), BigPictureMessageBean.class));
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void showFailureResult(String msg) {
        // A request failure ends the refresh here and shows the message as a toast.
        refreshLayout.finishRefresh();
        ToastUtils.showToast(msg);
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        initRecyclerView();
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        mData.clear();
        // The adapter is bound to mPictures by reference, so setData must change that same list in
        // place and then notify.
        mAdapter=new PictureCommentAdapter(this,mPictures);
        pictureRecycler.setFocusable(false);
        pictureRecycler.setNestedScrollingEnabled(false);
        // A single-column vertical list, with one picture per row.
        pictureRecycler.setLayoutManager(new LinearLayoutManager(this));
        pictureRecycler.setAdapter(mAdapter);
        // Pause image loading while scrolling, resume once idle
        pictureRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    Glide.with(AlbumBigPictureActivity.this).resumeRequests();

                }else{
                    Glide.with(AlbumBigPictureActivity.this).pauseRequests();

                }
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
        // Load-more is off; each refresh replaces the whole day's list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Map<String,String>params=new HashMap<>();
                // The date from the intent is the only request parameter.
                params.put("exif_date",exif_date);
                mPresenter.requestAlbumBigPicture(params);

            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_album_big_picture;
    }
}
