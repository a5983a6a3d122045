/*
 * Shows an album's thumbnails in a four-column grid, reading from the local LitePal cache first.
 * initData loads the first cached page, then autoRefresh fires an update check. showCheckIsUpdate
 * may then clear this album's cache and fetch from the server (5001), fetch only when nothing is
 * cached (5002), or open login (4003). Load-more pages through the cache while isLocalData is true
 * and asks the presenter otherwise. Server rows are appended in setData and saved back into the
 * cache. A Constant row must be stored, because the listeners read its unique tag.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.brinevo.common_core.base.mvp.fragment.BaseFragment;
import cn.brinevo.common_core.utils.NumberUtil;

import com.bumptech.glide.Glide;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.db.AlbumThumbnail;
import com.obmeno.sharephoto.entity.db.Constant;
import com.obmeno.sharephoto.ui.activity.LoginActivity;
import com.obmeno.sharephoto.ui.activity.PhotoDetailActivity;
import com.obmeno.sharephoto.ui.adapter.AlbumThumbnailAdapter;
import com.obmeno.sharephoto.ui.contract.AlbumThumbnailContract;
import com.obmeno.sharephoto.ui.presenter.AlbumThumbnailPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class AlbumThumbnailFragment extends BaseFragment<AlbumThumbnailPresenter> implements AlbumThumbnailContract.View {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private AlbumThumbnailAdapter mAdapter;
    /**
     * True while load-more reads from the cache; set false on a 5001 update check or when the
     * album has no cached rows, and never set back.
     */
    private boolean isLocalData = true;
    /**
     * Offset of the next cache page. Example: a first read of 30 rows sets it to 30; a local
     * load-more reads rows 30–59 and moves it to 60. It grows by loadNumber even when fewer rows
     * come back.
     */
    private int currentCourse = 0;
    /**
     * Page size for cache reads, both the first one and each later load-more.
     */
    private int loadNumber = 30;
    private Constant mConstant;
    /**
     * Reassigned only in initRecyclerView, before the adapter is built from it; after that it is
     * only changed in place.
     */
    private List<AlbumThumbnail> mLsit = new ArrayList<>();
    private String album_id;

    public AlbumThumbnailFragment(){
    }

    public AlbumThumbnailFragment(String album_id){
        this.album_id = album_id;
        // Kept in the arguments too, so a fragment the system recreates reads it back.
        Bundle args = new Bundle();
        args.putString("album_id", album_id);
        setArguments(args);
    }

    public static AlbumThumbnailFragment getInstance(String album_id){
        return new AlbumThumbnailFragment(album_id);
    }

    private AlbumThumbnailPresenter mPresenter = new AlbumThumbnailPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPresenter.attachView(this);
    }

    @Override
    protected void initParams() {
        // Takes the first stored Constant row; the refresh and load-more listeners call
        // getUniqueTag on it.
        mConstant = LitePal.findFirst(Constant.class);
        if (getArguments() != null) {
            album_id = getArguments().getString("album_id");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPresenter.detachView();
    }

    @Override
    protected void initListener() {
        // The position indexes mLsit, whose album and image ids open the detail screen.
        mAdapter.setOnItemClickListener(position -> PhotoDetailActivity.actionTo(getActivity(),mLsit.get(position).getAlbum_id(),mLsit.get(position).getImg_id()));
        // Refresh does not reload thumbnails itself: it asks the server whether this device's copy
        // is out of date, and the answer arrives in showCheckIsUpdate.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            Map<String,String> map = new HashMap<>();
            map.put("album_id",album_id);
            map.put("type","4");
            map.put("device",mConstant.getUniqueTag());
            mPresenter.checkIsUpdate(map);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if(isLocalData){
                // page through the locally cached thumbnails
                mLsit.addAll(LitePal.where("album_id = ?",album_id).limit(loadNumber).offset(currentCourse).find(AlbumThumbnail.class));
                currentCourse += loadNumber;
                mAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore();
            }else {
                Map<String,String> map = new HashMap<>();
                map.put("album_id",album_id);
                map.put("device",mConstant.getUniqueTag());
                mPresenter.loadAlbumThumbnail(map);
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_album_thumbnail;
    }

    @Override
    protected void initData() {
        initRecyclerView();
        // Cached rows are already on screen at this point; autoRefresh triggers the refresh
        // listener, which starts the update check.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        mLsit.clear();
        // The list is replaced by the first cached page, and currentCourse is set to the number of
        // rows actually read.
        mLsit = LitePal.where("album_id = ?",album_id).limit(loadNumber).find(AlbumThumbnail.class);
        currentCourse = mLsit.size();
        mAdapter = new AlbumThumbnailAdapter(getContext(), mLsit);
        recycler.setFocusable(false);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recycler.setAdapter(mAdapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // only load images while the list is not scrolling
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    Glide.with(getActivity()).resumeRequests();
                else
                    Glide.with(getActivity()).pauseRequests();
            }
        });
    }

    @Override
    public void showAlbumThumbnailResult(String result,boolean isRefresh) {
        try {
            JSONObject object = new JSONObject(result);
            String statusCode = object.getString("statusCode");
            // Only 5001 changes the list. Whatever the status code, the spinner for the request
            // kind is stopped afterwards.
            if("5001".equals(statusCode)){
                setData(object.getJSONObject("data"),isRefresh);
            }else if("4003".equals(statusCode)){
                LoginActivity.actionTo(getActivity(),true);
            }
            if(isRefresh){
                refreshLayout.finishRefresh();
            }else {
                refreshLayout.finishLoadMore();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * A refresh empties the list first. Parsed rows are then appended to mLsit, and only these new
     * rows are saved to the cache.
     */
    private void setData(JSONObject data,boolean isRefresh) throws JSONException {
        List<AlbumThumbnail> list = new ArrayList<>();
        if(isRefresh){
            mLsit.clear();
            mAdapter.notifyDataSetChanged();
        }
        JSONArray array = data.getJSONArray("data");
        for(int i = 0 ; i < array.length() ; i++){
            JSONObject object= array.getJSONObject(i);
            AlbumThumbnail thumbnail = new AlbumThumbnail();
            thumbnail.setAlbum_id(album_id);
            thumbnail.setImg_id(object.getString("img_id"));
            thumbnail.setUrl(object.getString("img_url"));
            thumbnail.setCommentNumber(object.getString("comment_num"));
            thumbnail.setPraiseNumber(object.getString("praise_num"));
            // The type arrives as a string and is turned into an integer with NumberUtil.
            thumbnail.setType(NumberUtil.changeStrToInteger(object.getString("types")));
            mLsit.add(thumbnail);
            list.add(thumbnail);
        }
        LitePal.saveAll(list);
        // The cache offset is reset to zero after server rows are stored.
        currentCourse = 0;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFailureResult(String error) {
        // A request that failed on the network ends its spinner too.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showToast(error);
    }

    /**
     * Handles the reply to the update check started by pull-to-refresh.
     */
    @Override
    public void showCheckIsUpdate(String result) {
        try {
            JSONObject object = new JSONObject(result);
            String statusCode = object.getString("statusCode");
            if("5001".equals(statusCode)){
                // server has newer data: drop the cache and reload from the network
                isLocalData = false;
                // Only this album's cached thumbnails are dropped.
                LitePal.deleteAll(AlbumThumbnail.class, "album_id = ?", album_id);
                // Starts paging again from the beginning, since this album's cached rows were just
                // deleted.
                currentCourse = 0;
                Map<String,String> map = new HashMap<>();
                map.put("album_id",album_id);
                map.put("device",mConstant.getUniqueTag());
                mPresenter.refreshAlbumThumbnail(map);
            }else if("5002".equals(statusCode)){
                // Fetches when this album has no cached rows; its later pages then come from the
                // server too.
                if(LitePal.where("album_id = ?",album_id).find(AlbumThumbnail.class).isEmpty()){
                    isLocalData = false;
                    Map<String,String> map = new HashMap<>();
                    map.put("album_id",album_id);
                    map.put("device",mConstant.getUniqueTag());
                    mPresenter.refreshAlbumThumbnail(map);
                }
            }else if("4003".equals(statusCode)){
                LoginActivity.actionTo(getActivity(),true);
            }
            // The refresh spinner stops for every parsed status, including right after a new
            // server fetch has been started.
            refreshLayout.finishRefresh();
        } catch (JSONException e) {
            e.printStackTrace();
            refreshLayout.finishRefresh();
        }
    }
}
