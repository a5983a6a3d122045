/*
 * Shows one album's message feed, photos with their comments, in a refreshable list, and lets the
 * user praise, comment, reply, open a photo's detail, and upload photos or videos. A
 * pull-to-refresh first asks the presenter whether the album changed. That answer decides whether
 * the list keeps the rows cached in LitePal or fetches them from the server; server rows go
 * through setData, which shows them and saves them back to the cache. Uploading is a chain: a
 * button starts a space check, its 5001 reply sets up OSS and opens the picker, and each picked
 * file is handed to the presenter. The show* callbacks each parse a JSON reply carrying statusCode
 * and msg, and status 4003 opens the login screen. currentPosition, set on every row click, tells
 * the dialogs and the praise callback which row they act on.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brinevo.common_core.base.mvp.fragment.BaseFragment;
import cn.brinevo.common_core.utils.DateUtil;
import cn.brinevo.common_core.utils.NumberUtil;
import cn.brinevo.common_core.utils.StringUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.lxj.xpopup.XPopup;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.Event;
import com.obmeno.sharephoto.entity.OSSObjectResultEntity;
import com.obmeno.sharephoto.entity.db.AlbumMessageEnity;
import com.obmeno.sharephoto.entity.db.Constant;
import com.obmeno.sharephoto.network.oss.GlideEngine;
import com.obmeno.sharephoto.network.oss.OSSUtils;
import com.obmeno.sharephoto.network.oss.OssService;
import com.obmeno.sharephoto.network.oss.UIDisplayer;
import com.obmeno.sharephoto.ui.activity.LoginActivity;
import com.obmeno.sharephoto.ui.activity.PhotoDetailActivity;
import com.obmeno.sharephoto.ui.adapter.AlbumMessageAdapter;
import com.obmeno.sharephoto.ui.contract.AlbumMessageContract;
import com.obmeno.sharephoto.ui.presenter.AlbumMessagePresenter;
import com.obmeno.sharephoto.ui.widget.CustomEditTextBottomPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class AlbumMessageFragment extends BaseFragment<AlbumMessagePresenter> implements AlbumMessageContract.View {
    private static AlbumMessageFragment albumMessageFragment;
    /**
     * Shared with the adapter. initRecyclerView replaces it before the adapter is built; after
     * that it is only cleared and appended to, so the adapter keeps seeing the same list.
     */
    private List<AlbumMessageEnity> mData=new ArrayList<>();
    private AlbumMessageAdapter mAdapter;
    @BindView(R.id.single_recycler)
    RecyclerView singleRecycler;
    /**
     * Attached in onAttach and detached in onDetach.
     */
    private AlbumMessagePresenter mPresenter =new AlbumMessagePresenter();
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private PictureParameterStyle mPictureParameterStyle;
    private PictureWindowAnimationStyle mWindowAnimationStyle;
    private PictureCropParameterStyle mCropParameterStyle;
    private Constant mConstant;
    /**
     * Picks where load-more reads from: cached LitePal rows while true, the server once false.
     */
    private boolean isLocalData=true;
    /**
     * Offset into this album's cached rows where the next local page starts.
     */
    private int currentCourse=0;
    /**
     * Page size for the local LitePal queries.
     */
    private int loadNumber=10;
    /**
     * The current date formatted with DateUtil.TYPE_YYYY_MM_DD, set in initData and sent as
     * filePath with every upload.
     */
    private String filePath;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.bar)
    ProgressBar bar;
    @BindView(R.id.output_info)
    TextView textView;
    /**
     * Set to 1 by the video button and to 0 by the photo button, just before the space check.
     */
    private int mediaType=0;
    /**
     * Handed to OSSUtils.initOSS each time the space check replies 5001.
     */
    private UIDisplayer mDisplayer;
    private OssService mOssService;
    private String album_id;
    /**
     * Index into mData of the row last clicked for praise, comment or reply. The dialogs and
     * showPraiseResult read it when they run, so it always means the most recently clicked row.
     */
    private int currentPosition=0;
    /**
     * Private, so callers go through getInstance; the public one without arguments is for the
     * system, which recreates the fragment with its arguments. album_id scopes the first local
     * query and every server request made here.
     */
    private AlbumMessageFragment(String album_id){
        this.album_id=album_id;
        // Kept in the arguments too, so a fragment the system recreates reads it back.
        Bundle args = new Bundle();
        args.putString("album_id", album_id);
        setArguments(args);
    }
    public AlbumMessageFragment(){
    }
    /**
     * Each call builds a new fragment with album_id stored in its arguments.
     */
    public static AlbumMessageFragment getInstance(String album_id){
        return new AlbumMessageFragment(album_id);
    }
    @Override
    public int setLayoutId() {
        return R.layout.fragment_album_message;
    }

    /**
     * The presenter is attached here so its replies can reach the show* methods, and it is
     * detached again in onDetach.
     */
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
        mConstant=LitePal.findFirst(Constant.class);
        if (getArguments() != null) {
            album_id = getArguments().getString("album_id");
        }
    }
    @Override
    protected void initData() {
        filePath= DateUtil.getCurrentDate(DateUtil.TYPE_YYYY_MM_DD);
        // Upload progress is drawn into these three bound views. OSS is set up once the space
        // check has brought the STS credentials (showCheckMemeryResult).
        mDisplayer=new UIDisplayer(imageView,bar,textView,getActivity());
        getWhiteStyle();
        initRecyclerView();
        refreshLayout.autoRefresh();
    }

    @OnClick({R.id.bt_upload_video, R.id.bt_upload_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_upload_video:
                    mediaType=1;
                    checkMemery();
                break;
            case R.id.bt_upload_photo:
                mediaType=0;
                checkMemery();

                break;
            default:
                break;
        }
    }

    /**
     * Shows up to loadNumber cached rows for this album straight away, before any server reply.
     * The scroll listener pauses Glide loads while the list moves and resumes them once it is
     * idle.
     */
    private void initRecyclerView() {
        mData.clear();
        // For example, an album with 4 cached rows shows 4 of them, and the next local page starts
        // at offset 4.
        mData =LitePal.limit(loadNumber).where("album_id = ?",album_id).find(AlbumMessageEnity.class);
        // Starting offset for local load-more: the rows already shown.
        currentCourse=mData.size();
        mAdapter=new AlbumMessageAdapter(getContext(),mData);
        singleRecycler.setFocusable(false);
        singleRecycler.setNestedScrollingEnabled(false);//禁止滑动
        singleRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        singleRecycler.setAdapter(mAdapter);
        singleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(newState== RecyclerView.SCROLL_STATE_IDLE){
                    Glide.with(getActivity()).resumeRequests();
                }else{
                    Glide.with(getActivity()).pauseRequests();
                }
            }
        });
    }
    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            Map<String,String> checkIsUpdateParams = new HashMap<>();
            checkIsUpdateParams.put("album_id", album_id);
            checkIsUpdateParams.put("type", "3");
            checkIsUpdateParams.put("device", mConstant.getUniqueTag());
            mPresenter.checkIsUpdate(checkIsUpdateParams);

        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // isLocalData starts true and is set false once the server reports a change, the album
            // has no cached rows or a comment reloads the feed from the server. Nothing in this
            // class sets it back to true.
            if(isLocalData){
                // If fewer than loadNumber rows remain, only those are added. If none remain,
                // nothing is added but the load-more spinner still ends.
                mData.addAll(LitePal.limit(loadNumber).offset(currentCourse).where("album_id = ?",album_id).find(AlbumMessageEnity.class));
                // The offset advances by one page per load. For example, 10 becomes 20, then 30.
                currentCourse+=loadNumber;
                mAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore();
            }else{
                // The server request carries only the album and the device tag; no offset or page
                // number is sent.
                Map<String,String> loadAlbumParams = new HashMap<>();
                loadAlbumParams.put("album_id",album_id);
                loadAlbumParams.put("device", mConstant.getUniqueTag());
                mPresenter.loadAlbum(loadAlbumParams);
            }
        });
        // Every position passed here indexes mData.
        mAdapter.setOnClickManager(new AlbumMessageAdapter.OnClickManager() {
            @Override
            public void onPraiseClick(int position) {
                currentPosition=position;
                AlbumMessageEnity albumMessageEnity=mData.get(position);
                Map<String, String> parmas = new HashMap<>();
                parmas.put("img_id", albumMessageEnity.getImg_id());
                parmas.put("album_id", album_id);
                mPresenter.praisePhoto(parmas);
            }

            @Override
            public void onCommentClick(int position) {
                currentPosition=position;
                showCommentDialog();
            }

            @Override
            public void onComentReplayClick(int position) {
                currentPosition=position;
                showCommentReplayDialog();
            }

            @Override
            public void onCheckDetail(int position) {
                // Uses the row's own album id rather than this fragment's album_id.
                PhotoDetailActivity.actionTo(getActivity(),mData.get(position).getAlbum_id(),mData.get(position).getImg_id());
            }
        });
    }

    /**
     * Works like showCommentDialog but also sends the row's comment_id. currentPosition is read
     * when the text is submitted, not when the dialog opens.
     */
    private void showCommentReplayDialog() {
        new XPopup.Builder(getActivity())
                .autoOpenSoftInput(true)
                .asCustom(new CustomEditTextBottomPopup(getContext(), content -> {
                    Map<String, String> parmas = new HashMap<>();
                    parmas.put("album_id", album_id);
                    parmas.put("img_id", mData.get(currentPosition).getImg_id());
                    parmas.put("comment_id",  mData.get(currentPosition).getComment_id());
                    parmas.put("content", content);
                    mPresenter.commantReplyPhoto(parmas);
                })).show();
    }

    private void showCommentDialog(){
            new XPopup.Builder(getActivity())
                    .autoOpenSoftInput(true)
                    .asCustom(new CustomEditTextBottomPopup(getContext(), content -> {
                        Map<String, String> parmas = new HashMap<>();
                        parmas.put("album_id", album_id);
                        parmas.put("img_id", mData.get(currentPosition).getImg_id());
                        parmas.put("content", content);
                        mPresenter.commantPhoto(parmas);
                    })).show();
    }
    /**
     * Only album_id is sent.
     */
    private void checkMemery(){
        Map<String,String> checkMemoryParams=new HashMap<>();
        checkMemoryParams.put("album_id",album_id);
        mPresenter.checkMemery(checkMemoryParams);
    }
    @Override
    public void showSecurityFailure(String result) {
        // A request that failed on the network ends its spinner too.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showToast(result);
    }

    @Override
    public void showUploadSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resultStatus = jsonObject.getString("statusCode");
            String msg = jsonObject.getString("msg");
            if ("5001".equals(resultStatus)) {
                EventBus.getDefault().post(new Event(3));
                refreshLayout.autoRefresh();
            }else if ("4003".equals(resultStatus)) {
                LoginActivity.actionTo(getActivity(), true);
            }
            ToastUtils.showToast(msg);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSaveResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resultStatus = jsonObject.getString("statusCode");
            String msg = jsonObject.getString("msg");
            if ("5001".equals(resultStatus)) {
                refreshLayout.autoRefresh();
            }else if ("4003".equals(resultStatus)) {
                LoginActivity.actionTo(getActivity(), true);
            }
            ToastUtils.showToast(msg);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAlbumRecorde(String result, boolean isRefresh) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resultStatus = jsonObject.getString("statusCode");
            String msg = jsonObject.getString("msg");
            if (isRefresh) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            if ("5001".equals(resultStatus)) {
                setData(jsonObject.getJSONObject("data").getJSONArray("data"), isRefresh);
            }else if ("4003".equals(resultStatus)) {
                LoginActivity.actionTo(getActivity(), true);
            }else{
              ToastUtils.showToast(msg);
            }
        }catch (JSONException e) {
            e.printStackTrace();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showPraiseResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resultStatus = jsonObject.getString("statusCode");
            String msg = jsonObject.getString("msg");
            if ("5001".equals(resultStatus)) {
                AlbumMessageEnity albumMessageEnity=mData.get(currentPosition);
                albumMessageEnity.setHavePraise(!albumMessageEnity.isHavePraise());
                albumMessageEnity.save();
                mAdapter.notifyItemChanged(currentPosition);
            }else if ("4003".equals(resultStatus)) {
                LoginActivity.actionTo(getActivity(), true);
            }else{
                ToastUtils.showToast(msg);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCommantResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resultStatus = jsonObject.getString("statusCode");
            String msg = jsonObject.getString("msg");
            if ("5001".equals(resultStatus)) {
                // The feed comes from the server again, so its later pages do too.
                isLocalData=false;
                Map<String,  String> parmas = new HashMap<>();
                parmas.put("album_id", album_id);
                parmas.put("device", mConstant.getUniqueTag());
                mPresenter.refreshAlbum(parmas);
            } else if ("4003".equals(resultStatus)) {
                LoginActivity.actionTo(getActivity(), true);
            }
            ToastUtils.showToast(msg);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCommantReplayResult(String result) {
        showCommantResult(result);
    }

    @Override
    public void showCheckMemeryResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resultStatus = jsonObject.getString("statusCode");
            String msg = jsonObject.getString("msg");
            if ("5001".equals(resultStatus)) {
                mOssService= OSSUtils.getInstance().initOSS(mDisplayer,new Gson().fromJson(result,OSSObjectResultEntity.class));
                selectFile();
            } else if ("4003".equals(resultStatus)) {
                LoginActivity.actionTo(getActivity(), true);
            }else{
                ToastUtils.showToast(msg);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCheckIsUpdate(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resultStatus = jsonObject.getString("statusCode");
            if ("5001".equals(resultStatus)) {
                // 有更新：清空本地缓存，改为从服务端加载
                isLocalData=false;
                // Only this album's cached rows are dropped.
                LitePal.deleteAll(AlbumMessageEnity.class, "album_id = ?", album_id);
                currentCourse=0;
                Map<String,  String> parmas = new HashMap<>();
                parmas.put("album_id", album_id);
                parmas.put("device", mConstant.getUniqueTag());
                mPresenter.refreshAlbum(parmas);
            } else if ("5002".equals(resultStatus)) {
                // The fetch runs when this album has no cached rows; its later pages then come from
                // the server too.
                if(LitePal.where("album_id = ?",album_id).find(AlbumMessageEnity.class).isEmpty()){
                    isLocalData=false;
                    Map<String,  String> parmas = new HashMap<>();
                    parmas.put("album_id", album_id);
                    parmas.put("device", mConstant.getUniqueTag());
                    mPresenter.refreshAlbum(parmas);
                }
            } else if ("4003".equals(resultStatus)) {
                LoginActivity.actionTo(getActivity(), true);
            }
            refreshLayout.finishRefresh();
        }catch (JSONException e) {
            e.printStackTrace();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * With isRefresh the list is cleared first; otherwise the page is appended. Each row is
     * stamped with this fragment's album_id rather than a value from the JSON. All rows of the
     * page are then saved to LitePal as new rows, and currentCourse goes back to 0. org.json's
     * getString throws when a key is missing. In that case rows already added stay in mData, but
     * none are saved and the adapter is not notified here.
     */
    private void setData(JSONArray arrayData, boolean isRefresh)throws JSONException {
        List<AlbumMessageEnity> albumMessageEnities=new ArrayList<>();
        if (isRefresh) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        for (int i = 0; i < arrayData.length(); i++) {
            JSONObject dataObject = arrayData.getJSONObject(i);
            AlbumMessageEnity albumMessageEnity=new AlbumMessageEnity();
            albumMessageEnity.setCommentContent(StringUtil.handleStringFormat(dataObject.getString("content")));
            albumMessageEnity.setMemberHeader(StringUtil.handleStringFormat(dataObject.getString("head_img")));
            albumMessageEnity.setMemberName(StringUtil.handleStringFormat(dataObject.getString("realname")));
            albumMessageEnity.setImg_id(StringUtil.handleStringFormat(dataObject.getString("img_id")));
            albumMessageEnity.setComment_id(StringUtil.handleStringFormat(dataObject.getString("comment_id")));
            // exif_time is converted from a stamp to DateUtil.TYPE_YYYY_MM_DD_HH_MM form.
            albumMessageEnity.setMessageTime(DateUtil.changeStampToStandrdTime(StringUtil.handleStringFormat(dataObject.getString("exif_time")),DateUtil.TYPE_YYYY_MM_DD_HH_MM));
            albumMessageEnity.setTakeMessage(StringUtil.handleStringFormat(dataObject.getString("img_address")));
            albumMessageEnity.setPicturePath(StringUtil.handleStringFormat(dataObject.getString("img_url")));
            albumMessageEnity.setMessageType(NumberUtil.changeStrToInteger(dataObject.getString("type"),1));
            albumMessageEnity.setAlbum_id(album_id);
            mData.add(albumMessageEnity);
            albumMessageEnities.add(albumMessageEnity);
        }
        LitePal.saveAll(albumMessageEnities);
        currentCourse=0;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens a multi-select gallery of images and videos: at least 1 and at most 9 items, at most 1
     * video, with no camera, crop or compression. It uses the styles built by getWhiteStyle, so
     * getWhiteStyle must run first, as initData does. A cancel does nothing.
     */
    private void selectFile(){
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofAll())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_white_style)
                .isWeChatStyle(false)
                .isUseCustomCamera(false)
                .setPictureStyle(mPictureParameterStyle)
                .setPictureCropStyle(mCropParameterStyle)
                .setPictureWindowAnimationStyle(mWindowAnimationStyle)
                .isWithVideoImage(true)
                .maxSelectNum(9)
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(4 )
                .isReturnEmpty(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isOriginalImageControl(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .isSingleDirectReturn(true)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .synOrAsy(true) //同步true或异步false 压缩
                .hideBottomControls(false)
                .isGif(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropGrid(false)
                .openClickSound(false)
                .isAndroidQTransform(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // One map, holding today's date and the album, is reused for every picked
                        // file.
                        Map<String,String> uploadServiceParams=new HashMap<>();
                        uploadServiceParams.put("filePath",filePath);
                        uploadServiceParams.put("album_id", album_id);
                        uploadService(uploadServiceParams,result);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }



    /**
     * Issues one uploadImage call per picked file, one after another without waiting for replies,
     * passing the same params map each time.
     */
    private void uploadService(Map<String,String> uploadServiceParams,List<LocalMedia> uploadResult){
        for (LocalMedia result : uploadResult) {
            mPresenter.uploadImage(uploadServiceParams,result);
        }
    }

    /**
     * Builds the white picker theme, the crop style and the default window animation used by
     * selectFile. It calls getContext, so the fragment must be attached when it runs.
     */
    private void getWhiteStyle() {
        mPictureParameterStyle = new PictureParameterStyle();
        mPictureParameterStyle.isChangeStatusBarFontColor = true;
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        mPictureParameterStyle.isOpenCheckNumStyle = false;
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#FFFFFF");
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#FFFFFF");
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.ic_orange_arrow_up;
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.ic_orange_arrow_down;
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.ic_arraw_left_black;
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(getContext(), R.color.black);
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(getContext(), R.color.black);
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(getContext(), R.color.picture_color_fa);
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_fa632d);
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_9b);
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_fa632d);
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_9b);
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_checkbox;
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(getContext(), R.color.picture_color_grey_3e);
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_black_delete;
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(getContext(), R.color.white),
                ContextCompat.getColor(getContext(), R.color.white),
                ContextCompat.getColor(getContext(), R.color.white),
                mPictureParameterStyle.isChangeStatusBarFontColor);
        mWindowAnimationStyle = new PictureWindowAnimationStyle();
    }

}
