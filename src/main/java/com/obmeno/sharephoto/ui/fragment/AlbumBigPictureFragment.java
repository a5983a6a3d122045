/*
 * Shows an album's pictures, each with its praise and comment lists, in a vertical list inside a
 * pull-to-refresh layout. The album id arrives through the constructor or the fragment arguments
 * and is used for LitePal queries and request params. The fragment acts as the
 * AlbumTimeAxisPresenter's view from attach to detach and starts a refresh once its views are set
 * up. It reacts to JSON status codes by clearing cached rows or sending the user to login, and
 * setData turns a JSON picture array into PictureCommentEntity objects held in mData.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.content.Context;
import android.os.Bundle;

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
import com.obmeno.sharephoto.entity.db.PictureCommentEntity;
import com.obmeno.sharephoto.entity.db.Praise;
import com.obmeno.sharephoto.ui.activity.LoginActivity;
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

/**
 * 博客相册
 */
public class AlbumBigPictureFragment extends BaseFragment<AlbumTimeAxisPresenter>
        implements AlbumTimeAxisContract.View {
    /**
     * Created in initRecyclerView; setData calls notifyDataSetChanged on it, so setData must not
     * run before initData.
     */
    private PictureCommentAdapter mAdapter;
    /**
     * Assigned by the generated binding class in the same package, which is why these view fields
     * are not private.
     */
    @BindView(R.id.picture_recycler)
    RecyclerView pictureRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Parsed entries for this album; setData appends here, and on a refresh it clears the list
     * first.
     */
    private List<PictureCommentEntity> mData = new ArrayList<>();
    /**
     * The pictures the adapter shows.
     */
    private List<BigPictureMessageBean> mPictures = new ArrayList<>();
    /**
     * attachView in onAttach and detachView in onDetach bracket the fragment's attachment to its
     * host.
     */
    private AlbumTimeAxisPresenter mPresenter = new AlbumTimeAxisPresenter();
    /**
     * Set by the one-argument constructor and read again from the arguments in initParams.
     */
    private String album_id;

    /**
     * The system recreates fragments through this constructor; the id then comes back from the
     * arguments in initParams.
     */
    public AlbumBigPictureFragment() {
    }

    public AlbumBigPictureFragment(String albumId) {
        this.album_id = albumId;
        // Kept in the arguments too, so a fragment the system recreates reads it back.
        Bundle args = new Bundle();
        args.putString("album_id", albumId);
        setArguments(args);
    }

    /**
     * Same as the one-argument constructor: the id lands in both the field and the arguments.
     */
    public static AlbumBigPictureFragment getInstance( String albumId) {
        return new AlbumBigPictureFragment(albumId);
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
    protected void initData() {
        // initRecyclerView runs first so that mAdapter is set before any callback that notifies
        // it.
        initRecyclerView();
        refreshLayout.autoRefresh();
    }


    private void initRecyclerView() {

        // Empties mData so that setting up the list again does not keep earlier entries.
        mData.clear();
        pictureRecycler.setFocusable(false);

        // With nested scrolling off, scroll gestures are not shared with a nested-scroll parent.
        pictureRecycler.setNestedScrollingEnabled(false);
        pictureRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is handed mPictures, not mData.
        mAdapter = new PictureCommentAdapter(getContext(), mPictures);
        pictureRecycler.setAdapter(mAdapter);
        pictureRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any state other than idle, such as dragging or settling, pauses Glide requests
                // for this activity; they resume once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getActivity()).resumeRequests(); //重新加载图片
                } else {
                    Glide.with(getActivity()).pauseRequests(); //不加载图片
                }
            }
        });
    }

    @Override
    protected void initParams() {
        // Without arguments the field keeps whatever the constructor set, or stays null.
        if (getArguments() != null) {
            album_id = getArguments().getString("album_id");
        }
    }

    @Override
    protected void initListener() {
        // Both listeners read album_id when they fire, so they see the value that initParams
        // restored.
        refreshLayout.setOnRefreshListener((layout) -> {
            Map<String, String> params = new HashMap<>();
            params.put("album_id", album_id);
        });
        refreshLayout.setOnLoadMoreListener((layout) -> {
            Map<String, String> params = new HashMap<>();
            params.put("album_id", album_id);

        });

    }


    @Override
    public int setLayoutId() {
        return R.layout.fragment_album_time_axis;
    }


    @Override
    public void showFailureResult(String error) {
        // The error text is shown as a toast unchanged.
        ToastUtils.showToast(error);
    }

    /**
     * Only statusCode decides the branch. On 5001 this album's PictureCommentEntity rows are
     * deleted. 4003 opens the login screen. Other codes change nothing.
     */
    @Override
    public void showCheckIsUpdate(String message) {
        try {
            JSONObject object = new JSONObject(message);
            // getString throws JSONException when statusCode is missing, which goes to the catch
            // below.
            String statusCode = object.getString("statusCode");
            if ("5001".equals(statusCode)) {
                LitePal.deleteAll(PictureCommentEntity.class, "album_id = ?", album_id);
                Map<String, String> params = new HashMap<>();
                params.put("album_id", album_id);

            } else if ("5002".equals(statusCode)) {
                // Counts this album's rows only.
                long count = LitePal.where("album_id = ?", album_id).find(PictureCommentEntity.class).size();
                // A count of zero means nothing is cached for this album, and only then is a
                // params map built.
                if (count == 0) {
                    Map<String, String> params = new HashMap<>();
                    params.put("album_id", album_id);
                }
            } else if ("4003".equals(statusCode)) {
                LoginActivity.actionTo(getActivity(), true);
            }
            // finishRefresh runs both here and in the catch, so the refresh indicator stops
            // whether or not the JSON parses.
            refreshLayout.finishRefresh();
        } catch (JSONException e) {
            e.printStackTrace();
            refreshLayout.finishRefresh();
        }
    }


    /**
     * On 5001 hands the nested data.data array to setData, and on 4003 opens login. Other codes
     * are ignored, and JSON errors are only printed.
     */
    private void setAlbumTimeAxisData(String message, boolean isRefresh) {
        try {
            JSONObject object = new JSONObject(message);
            String statusCode = object.getString("statusCode");
            if ("5001".equals(statusCode)) {
                setData(object.getJSONObject("data").getJSONArray("data"), isRefresh);
            } else if ("4003".equals(statusCode)) {
                LoginActivity.actionTo(getActivity(), true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 添加图片数据
    private void setData(JSONArray listResult, boolean isRefresh) throws JSONException {

        List<PictureCommentEntity> saveDbList = new ArrayList<>();

        if(isRefresh){
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }

        // If a later item lacks a key, getString or getJSONArray throws. Entries already added
        // stay in mData, and the final notifyDataSetChanged is skipped.
        for (int i = 0; i < listResult.length(); i++) {
            JSONObject obj = listResult.getJSONObject(i);
            String cityStr = StringUtil.handleStringFormat(obj.getString("img_city"));
            // exif_time is converted twice: here to a date-only form for the caption, and below to
            // a Chinese date-time form for takeTime.
            String dateStr = DateUtil.changeStampToStandrdTime(obj.getString("exif_time"), DateUtil.TYPE_YYYY_MM_DD);

            String areaStr = StringUtil.handleStringFormat(obj.getString("img_area"));
            PictureCommentEntity entity = new PictureCommentEntity();
            entity.setAlbum_id(album_id);
            // With cityStr "A", dateStr "D" and areaStr "B", the message reads "A | 拍摄于D | B".
            entity.setPictureMessage(cityStr + " | " + "拍摄于" + dateStr + " | " + areaStr);
            entity.setPicturePath(obj.getString("img_url"));
            entity.setTakeTime(DateUtil.changeStampToStandrdTime(obj.getString("exif_time"), DateUtil.TYPE__CHINES_YYYY_MM_DD_HH_MM));
            // Both keys must be present as arrays; an empty array gives the entity an empty list.
            JSONArray praiseList = obj.getJSONArray("praise_list");
            JSONArray commentList = obj.getJSONArray("comment_list");

            List<Praise> praises = new ArrayList<>();
            List<Comment> comments = new ArrayList<>();

            for (int j = 0; j < praiseList.length(); j++) {
                JSONObject item = praiseList.getJSONObject(j);
                Praise praise = new Praise();
                praise.setRealName(item.getString("realname"));
                praise.setImage_id(item.getString("img_id"));
                praise.setMember_id(item.getString("member_id"));
                praises.add(praise);
            }
            for (int j = 0; j < commentList.length(); j++) {
                JSONObject item = commentList.getJSONObject(j);
                Comment comment = new Comment();
                comment.setContent(item.getString("content"));
                comment.setRealName(item.getString("realname"));
                comment.setMember_id(item.getString("member_id"));
                comment.setImage_id(item.getString("img_id"));
                comments.add(comment);
            }
            entity.setPraiseList(praises);
            entity.setCommentList(comments);
            mData.add(entity);
        }
        // A single notify after the loop covers every item appended in this call.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * These five callbacks are empty, so praise, delete, big-picture and reply results have no
     * effect in this fragment.
     */
    @Override
    public void showPraiseResult(PictureResponseEntity message) {

    }

    @Override
    public void showDeletePictureResult(NoDataEntity message) {

    }

    @Override
    public void showDeleteResult(NoDataEntity entity) {

    }
    @Override
    public void showBigPictureForTimeResult(BigPictureEntity entity) {

    }

    @Override
    public void showReplayResult(PictureResponseEntity message) {

    }

}
