/*
 * Shows one album's pictures in a refreshable list and keeps a local LitePal cache of them. A pull
 * to refresh, also started once by initData, resets the page to 1 and asks the presenter whether
 * the album changed. showCheckIsUpdate then does one of three things: it clears the cache and
 * fetches from the server, it fetches only when nothing is cached, or it sends the user to login.
 * Server pages land in showBigPictureForTimeResult, which fills mPictures, the list the adapter
 * shows. Load-more either pages through cached rows in mData or asks for the next server page,
 * depending on isLocalData. The presenter is bound to this fragment between onAttach and onDetach.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brinevo.common_core.base.mvp.fragment.BaseFragment;
import cn.brinevo.common_core.utils.DateUtil;
import cn.brinevo.common_core.utils.StringUtil;

import com.bumptech.glide.Glide;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.BigPictureEntity;
import com.obmeno.sharephoto.entity.NoDataEntity;
import com.obmeno.sharephoto.entity.PictureResponseEntity;
import com.obmeno.sharephoto.entity.bean.BigPictureMessageBean;
import com.obmeno.sharephoto.entity.db.Comment;
import com.obmeno.sharephoto.entity.db.Constant;
import com.obmeno.sharephoto.entity.db.PictureCommentEntity;
import com.obmeno.sharephoto.entity.db.Praise;
import com.obmeno.sharephoto.ui.activity.LoginActivity;
import com.obmeno.sharephoto.ui.activity.PhotoDetailActivity;
import com.obmeno.sharephoto.ui.adapter.PictureCommentAdapter;
import com.obmeno.sharephoto.ui.contract.AlbumTimeAxisContract;
import com.obmeno.sharephoto.ui.presenter.AlbumTimeAxisPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class AlbumTimeAxisFragment extends BaseFragment<AlbumTimeAxisPresenter> implements AlbumTimeAxisContract.View{

    @BindView(R.id.picture_recycler)
    RecyclerView pictureRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * This album's cached PictureCommentEntity rows read from LitePal; initRecyclerView replaces
     * it with the first page, and local load-more and setData add to it.
     */
    private List<PictureCommentEntity> mData = new ArrayList<>();
    /**
     * The album's pictures from albumsImgAfter, the list the adapter shows.
     */
    private List<BigPictureMessageBean> mPictures = new ArrayList<>();
    private PictureCommentAdapter mAdapter;
    private AlbumTimeAxisPresenter mPresenter = new AlbumTimeAxisPresenter();
    private static AlbumTimeAxisFragment albumTimeAxisFragment;
    private Constant mConstant;
    private String album_id;
    /**
     * Stays true until the server answers 5001, or 5002 with no cached rows. After that, load-more
     * asks the server for the next page instead of paging through the cache.
     */
    private boolean isLocalData = true;
    /**
     * Offset into this album's cached rows where the next local load-more starts reading.
     */
    private int currentCourse = 0;
    /**
     * Rows per cached page, used both as the query limit and as the step added to currentCourse.
     */
    private int loadNumber = 10;
    /**
     * Server page of mPictures last asked for; a refresh goes back to 1 and load-more asks the next.
     */
    private int currentPage = 1;


    /**
     * Hands album_id to the constructor, which also stores it in the arguments bundle under
     * "album_id".
     */
    public static AlbumTimeAxisFragment getInstance(String album_id){
        return new AlbumTimeAxisFragment(album_id);
    }

    /**
     * Used when the system recreates the fragment; album_id then comes only from the arguments
     * read in initParams.
     */
    public AlbumTimeAxisFragment(){
    }

    public AlbumTimeAxisFragment(String album_id){
        this.album_id = album_id;
        Bundle args = new Bundle();
        args.putString("album_id", album_id);
        setArguments(args);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_album_time_axis;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Binds the field presenter to this fragment as its view; onDetach unbinds it.
        mPresenter.attachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPresenter.detachView();
    }

    @Override
    protected void initParams() {
        // Made again by the system, the fragment reads its album back from its arguments.
        if (getArguments() != null) {
            album_id = getArguments().getString("album_id");
        }
        // The first stored Constant row supplies the device tag sent with every request, so one
        // must exist before any refresh or load-more runs.
        mConstant = LitePal.findFirst(Constant.class);
    }

    @Override
    protected void initData() {
        initRecyclerView();
        // Starts a refresh as if the user had pulled, which runs the refresh listener's update
        // check.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView(){
        mData.clear();
        // First cached page: at most loadNumber rows of this album.
        mData = LitePal.where("album_id = ?", album_id).limit(loadNumber).find(PictureCommentEntity.class);
        // The next cached page starts after the rows read here, so 10 rows give an offset of 10.
        currentCourse = mData.size();
        pictureRecycler.setFocusable(false);
        pictureRecycler.setNestedScrollingEnabled(false);
        pictureRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given mPictures, so what it displays comes from
        // showBigPictureForTimeResult.
        mAdapter = new PictureCommentAdapter(getContext(), mPictures);
        pictureRecycler.setAdapter(mAdapter);
        pictureRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // pause image loading while scrolling
                if(newState == RecyclerView.SCROLL_STATE_IDLE)
                    Glide.with(getActivity()).resumeRequests();
                else
                    Glide.with(getActivity()).pauseRequests();
            }
        });
    }

    @Override
    protected void initListener() {
        /**
         * 刷新处理
         */
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Reset before the check so the first server answer replaces mPictures rather than
            // being appended.
            currentPage = 1;
            //现先检查是否有更新
            Map<String, String> map = new HashMap<>();
            map.put("album_id",album_id);
            map.put("type","2");
            map.put("device",mConstant.getUniqueTag());
            // The answer arrives in showCheckIsUpdate and a failure in showFailureResult; each
            // finishes this refresh.
            mPresenter.checkIsUpdate(map);
        });

        /**
         * 加载更多处理
         */
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Appends this album's next cached page, advances the offset by one page size, and ends
            // the load-more animation.
            if(isLocalData){
                mData.addAll(LitePal.where("album_id = ?", album_id).limit(loadNumber)
                        .offset(currentCourse)
                        .find(PictureCommentEntity.class));
                // Adds loadNumber even when fewer rows came back: from offset 10 with 4 rows left,
                // the offset becomes 20.
                currentCourse = currentCourse + loadNumber;
                mAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore();
            }else{
                Map<String,String> map = new HashMap<>();
                map.put("album_id",album_id);
                map.put("device",mConstant.getUniqueTag());
                // Pre-increment: after page 1 this asks for page 2, and if that load fails
                // showFailureResult steps it back to 1.
                map.put("page", String.valueOf(++currentPage));
                mPresenter.requestBigPictureForCommonResult(map);
            }
        });

        mAdapter.setOnClickManager(new PictureCommentAdapter.OnClickManager() {
            @Override
            public void OnCheckDetail(int position, String pictureId) {
                // Looks up the album and image ids in mPictures by position and turns each into a
                // String; the pictureId argument is not used.
                PhotoDetailActivity.actionTo(getActivity(), mPictures.get(position).getAlbum_id() + "", mPictures.get(position).getImg_id() + "");
            }

            @Override
            public void onAction(int position, View view) {
                showActionDialog(view);
            }

            @Override
            public void onItemCommentClickListener(int position, int index) {

            }
        });
    }

    /**
     * 显示失败提示
     * @param info
     */
    @Override
    public void showFailureResult(String info) {
        ToastUtils.showToast(info);
        // A failed load-more's page is asked for again by the next one.
        if (refreshLayout.isLoading()) {
            currentPage--;
        }
        // Both animations are ended whichever was running, since this one callback does not say
        // which request failed.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 显示是否更新
     * @param jsonMessage
     */
    @Override
    public void showCheckIsUpdate(String jsonMessage) {
        try {
            JSONObject jsonObject = new JSONObject(jsonMessage);
            // getString throws JSONException when statusCode is missing; the catch below still
            // ends the refresh.
            String statusCode = jsonObject.getString("statusCode");
            if("5001".equals(statusCode)){
                isLocalData = false; //不再是本地数据
                // Removes this album's cached PictureCommentEntity rows, and paging restarts from
                // offset 0.
                LitePal.deleteAll(PictureCommentEntity.class, "album_id = ?", album_id); //将本相册的本地数据全部删除
                currentCourse = 0;
                Map<String, String> map = new HashMap<>();
                map.put("album_id",album_id);
                map.put("device",mConstant.getUniqueTag());
                // No page key is sent; currentPage is already 1 from the refresh listener, so the
                // answer counts as page 1.
                mPresenter.requestBigPictureForCommonResult(map);
            }else if("5002".equals(statusCode)){ //数据没变，使用本地数据
                // Only this album's cached rows count.
                if(LitePal.where("album_id = ?", album_id).find(PictureCommentEntity.class).isEmpty()){
                    isLocalData = false;
                    Map<String, String> map = new HashMap<>();
                    map.put("album_id",album_id);
                    map.put("device",mConstant.getUniqueTag());
                    mPresenter.requestBigPictureForCommonResult(map);
                }
            }else if("4003".equals(statusCode)){
                // Opens the login screen; the refresh is still finished below.
                LoginActivity.actionTo(getActivity(), true);
            }
            // Ends the refresh as soon as the status is handled, before any picture request
            // started above has answered; any other status only reaches this line.
            refreshLayout.finishRefresh();
        }catch (JSONException e){
            e.printStackTrace();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 显示数据
     * @param jsonMessage
     * @param isFresh
     */
    private void setAlbumTimeAxisData(String jsonMessage, boolean isFresh){
        try {
            JSONObject jsonObject = new JSONObject(jsonMessage);
            String statusCode = jsonObject.getString("statusCode");
            // Only 5001 carries pictures, nested as data.data; any code other than 5001 or 4003 is
            // ignored.
            if("5001".equals(statusCode)){
                JSONObject data = jsonObject.getJSONObject("data");
                setData(data.getJSONArray("data"),isFresh);
            }else if("4003".equals(statusCode)){
                LoginActivity.actionTo(getActivity(), true);
            }
        } catch (JSONException e) {
            // A malformed answer is only logged; nothing is finished or reset here.
            e.printStackTrace();
        }
    }

    /**
     * 解析数据
     * @param array
     * @param isFresh
     * @throws JSONException
     */
    private void setData(JSONArray array, boolean isFresh) throws JSONException {
        // When isFresh is set, the list is cleared first. Each parsed row goes both into mData for
        // display and into saveDbList for a single saveAll.
        List<PictureCommentEntity> saveDbList = new ArrayList<>();
        // Cleared and redrawn before parsing, so an exception partway leaves mData holding only
        // the rows parsed before it.
        if(isFresh) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject pictureObject = array.getJSONObject(i);
            // img_city and img_area go through StringUtil.handleStringFormat; exif_time is
            // formatted twice, as year-month-day for the caption and in the longer date-time form
            // for takeTime.
            String cityName = StringUtil.handleStringFormat(pictureObject.getString("img_city"));
            String itemTimeFormat = DateUtil.changeStampToStandrdTime(pictureObject.getString("exif_time"), DateUtil.TYPE_YYYY_MM_DD);
            String areaName = StringUtil.handleStringFormat(pictureObject.getString("img_area"));

            PictureCommentEntity entity = new PictureCommentEntity();
            entity.setAlbum_id(album_id);
            entity.setImg_id(pictureObject.getString("img_id"));
            // The caption is city, labelled date and area joined by " | ".
            entity.setPictureMessage(cityName + " | 拍摄于" + itemTimeFormat + " | " + areaName);
            entity.setPicturePath(pictureObject.getString("img_url"));
            entity.setTakeTime(DateUtil.changeStampToStandrdTime(pictureObject.getString("exif_time"), DateUtil.TYPE__CHINES_YYYY_MM_DD_HH_MM));
            // Both lists are required keys; getJSONArray throws when either is missing, which
            // stops the whole parse.
            JSONArray praiseList = pictureObject.getJSONArray("praise_list");
            JSONArray commentList = pictureObject.getJSONArray("comment_list");
            List<Praise> praises = new ArrayList<>();
            List<Comment> comments = new ArrayList<>();
            for(int j = 0; j < praiseList.length(); j++){
                JSONObject praiseObj = praiseList.getJSONObject(j);
                Praise praise = new Praise();
                praise.setRealName(praiseObj.getString("realname"));
                praise.setImage_id(praiseObj.getString("img_id"));
                praise.setMember_id(praiseObj.getString("member_id"));
                praises.add(praise);
            }
            for(int j = 0; j < commentList.length(); j++){
                JSONObject commentObj = commentList.getJSONObject(j);
                Comment comment = new Comment();
                comment.setContent(commentObj.getString("content"));
                comment.setRealName(commentObj.getString("realname"));
                comment.setMember_id(commentObj.getString("member_id"));
                comment.setImage_id(commentObj.getString("img_id"));
                comments.add(comment);
            }
            entity.setPraiseList(praises);
            entity.setCommentList(comments);
            // Each row goes into both lists, and saving happens once after the loop, so a failing
            // row means no row of this batch is saved.
            mData.add(entity);
            saveDbList.add(entity);
        }
        //保存到数据库
        LitePal.saveAll(saveDbList);
        currentCourse = 0;
        mAdapter.notifyDataSetChanged();
    }

    private void showActionDialog(View view){

    }

    @Override
    public void showDeletePictureResult(NoDataEntity entity) {

    }

    @Override
    public void showBigPictureForTimeResult(BigPictureEntity entity) {
        // Ends load-more first, so the footer stops even on 4003 or an unknown code.
        refreshLayout.finishLoadMore();
        // The status arrives as a number here, unlike the string codes read in the JSON handlers.
        if (entity.getStatusCode() == 5001) {
            // Page 1 replaces the list; a later page is appended to it.
            if (currentPage == 1) {
                mPictures.clear();
            }
            mPictures.addAll(entity.getData().getData());
            mAdapter.notifyDataSetChanged();
        } else if (entity.getStatusCode() == 4003) {
            LoginActivity.actionTo(getActivity(), true);
        }
    }

    @Override
    public void showDeleteResult(NoDataEntity entity) {

    }

    @Override
    public void showPraiseResult(PictureResponseEntity entity) {

    }

    @Override
    public void showReplayResult(PictureResponseEntity entity) {

    }
}
