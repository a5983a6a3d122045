/*
 * Shows one album's photo grid and member row, and uploads images or a video that the user picks
 * into that album through a presenter. Setup reads the album id and title from the launching
 * intent. It then refreshes the picture list, 50 items per page, and requests album details to
 * fill the member row. An upload is a chain: a storage check, the gallery picker, then one
 * object-storage put per picked file in pick order, each result starting the next. A final call
 * sends all object keys, joined by commas, to the server. The fields currentPosition,
 * selectLocalMedia and pictureURLList carry the chain's state between these callbacks.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;
import cn.brinevo.common_core.utils.DateUtil;
import cn.brinevo.common_core.utils.LogUtil;
import cn.brinevo.common_core.utils.SPUtil;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.AlbumDetailEntity;
import com.obmeno.sharephoto.entity.CommonListEntity;
import com.obmeno.sharephoto.entity.Event;
import com.obmeno.sharephoto.entity.NoDataEntity;
import com.obmeno.sharephoto.entity.OSSObjectResultEntity;
import com.obmeno.sharephoto.entity.bean.MemberListBean;
import com.obmeno.sharephoto.entity.bean.PictureMessageBean;
import com.obmeno.sharephoto.network.oss.GlideEngine;
import com.obmeno.sharephoto.network.oss.OSSUtils;
import com.obmeno.sharephoto.network.oss.UIDisplayer;
import com.obmeno.sharephoto.ui.adapter.CommonPhotoAdapter;
import com.obmeno.sharephoto.ui.adapter.MemberTopAdapter;
import com.obmeno.sharephoto.ui.contract.UploadPhotoContract;
import com.obmeno.sharephoto.ui.presenter.UploadPhotoPresenter;
import com.obmeno.sharephoto.ui.widget.AlbumOptionDialog;
import com.obmeno.sharephoto.ui.widget.GridSpacingItemDecoration;
import com.obmeno.sharephoto.ui.widget.LoadingDialog;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most presenter callbacks here branch on a status code: "5001" takes the normal path, "4003"
 * opens the login screen, and other codes usually end in a toast or nothing.
 */
public class UploadPhotoActivity extends BaseActivity<UploadPhotoPresenter> implements UploadPhotoContract.View {

    /**
     * The bound views must be in place before initParams runs, because it writes the album title
     * into topBar.
     */
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.rl_head)
    RecyclerView rl_Head;
    @BindView(R.id.rl_picture)
    RecyclerView rl_Picture;
    @BindView(R.id.tv_picture_video_number)
    TextView tv_picture_videoNumber;
    @BindView(R.id.tv_create_album)
    TextView tv_create_album;

    @BindView(R.id.ll_upload_picture)
    LinearLayout ll_upload_picture;
    @BindView(R.id.ll_upload_video)
    LinearLayout ll_upload_video;

    @BindView(R.id.ll_more_option)
    LinearLayout llMoreOption;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MemberTopAdapter headAdapter;
    private CommonPhotoAdapter mAdapter;

    /**
     * True means the next list result replaces mList and false means it is appended; each refresh
     * and load-more listener sets it just before its request.
     */
    public boolean isRefresh = true;
    private String album_id, album_title;
    private int currentType = 1;//1：图片  2：视频

    /**
     * Attached to this view in onResume and detached in onDestroy; every album request and upload
     * step goes through it.
     */
    private UploadPhotoPresenter mPresenter = new UploadPhotoPresenter();

    /**
     * Backs the photo grid; item clicks look up the clicked picture by position in this list.
     */
    List<PictureMessageBean> mList = new ArrayList<>();
    private List<MemberListBean> mMemberList = new ArrayList<>();
    /**
     * Page numbers start at 1; refresh resets to 1 and each load more adds one.
     */
    private int currentPage = 1;
    private PictureParameterStyle mPictureParameterStyle;
    private PictureCropParameterStyle mCropParameterStyle;
    private PictureWindowAnimationStyle mWindowAnimationStyle;

    private LoadingDialog loadingDialog;
    /**
     * Object keys of the files already stored during the current upload, in pick order; cleared on
     * each new pick and joined by getImageUrl for the server call.
     */
    private List<String> pictureURLList = new ArrayList<>();
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.bar)
    ProgressBar bar;
    @BindView(R.id.output_info)
    TextView textView;

    /**
     * Last successful album-details result; null until one arrives, which the settings option
     * checks before opening the info screen.
     */
    private AlbumDetailEntity detailEntity;

    /**
     * The extra keys used here are the ones initParams reads back.
     */
    public static void actionTo(Context context, String id, String albumTitle) {
        Intent intent = new Intent(context, UploadPhotoActivity.class);
        intent.putExtra("album_id", id);
        intent.putExtra("album_title", albumTitle);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread because it touches views; type 7 closes the screen, and type 3 casts
     * its payload straight to String for use as the new title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Event message) {
        if (message.getMessageType() == 7) {
            finish();
        }
        if (message.getMessageType() == 3) {
            topBar.setTitle((String) message.getObject());
        }
    }

    /**
     * Index into selectLocalMedia of the file being stored; reset to 0 on each pick and advanced
     * after each successful put.
     */
    private int currentPosition = 0;


    @Override
    protected void initParams() {
        super.initParams();
        // Computed once per screen instance and sent as the "filePath" parameter of every upload
        // started here.
        filePath = DateUtil.getCurrentDate(DateUtil.TYPE_YYYY_MM_DD);
        album_id = getIntent().getStringExtra("album_id");
        album_title = getIntent().getStringExtra("album_title");
        topBar.setTitle(album_title);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_upload_photo;
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Creates the grid and member adapters over mList and mMemberList, which later callbacks
        // fill.
        initPictureRecycler();
        initHeadRecycler();
        // Picker styles are built here so they exist before any upload opens the picker.
        getWhiteStyle();
        // Fires the refresh listener, which requests page 1 of the picture list.
        refreshLayout.autoRefresh();

        Map<String, String> params = new HashMap<>();
        params.put("album_id", album_id);
        // The answer arrives in showAlbumInformationResult.
        mPresenter.reqeustAlbumInformation(params);
    }

    /**
     * Picture and video both start with a storage check and do not open the picker directly; the
     * picker opens only when the check result allows it.
     */
    @OnClick({R.id.ll_upload_picture, R.id.ll_upload_video, R.id.ll_more_option})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_more_option://更多点击事件
                setMoreOptionListener();
                break;
            case R.id.ll_upload_picture://上传照片
                checkMemeryBeforeUpload(1);
                break;
            case R.id.ll_upload_video://上传视频
                checkMemeryBeforeUpload(2);
                break;
        }
    }

    private void setMoreOptionListener() {
        AlbumOptionDialog dialog = new AlbumOptionDialog();
        dialog.setOnOptionSelectClick(new AlbumOptionDialog.OnOptionSelectClick() {
            @Override
            public void onShareClick() {
                ShareByGroupActivity.actionTo(UploadPhotoActivity.this, album_id, album_title);
            }

            @Override
            public void onSettingClick() {
                //相册信息
                if (detailEntity == null) {
                    ToastUtils.showToast("网络不稳定，请返回上一界面重新进入");
                } else {
                    AlbumInformationActivity.actionTo(UploadPhotoActivity.this, album_id, detailEntity);
                }
            }

            @Override
            public void onDeleteClick() {
                Map<String, String> params = new HashMap<>();
                params.put("album_id", album_id);
                // The outcome is handled in showDeleteAlbumResult.
                mPresenter.deleteAlbum(params);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * currentType is stored before the request because selectFile reads it later, once
     * showCheckMemeryResult allows the pick; file_type is sent as "1" or "2".
     */
    private void checkMemeryBeforeUpload(int type) {
        currentType = type;
        Map<String, String> params = new HashMap<>();
        params.put("album_id", album_id);
        params.put("file_type", "" + type);
        mPresenter.checkMemery(params);
    }

    private void initPictureRecycler() {
        mAdapter = new CommonPhotoAdapter(this, mList);
        rl_Picture.setFocusable(false);
        rl_Picture.setNestedScrollingEnabled(false);
        // Four columns, matching spanCount in the decoration, with spacing 5 between cells and
        // none at the outer edges since includeEdge is false.
        GridLayoutManager manager = new GridLayoutManager(this, 4);

        int spanCount = 4; // 4 columns
        int spacing = 5;
        boolean includeEdge = false;
        rl_Picture.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        rl_Picture.setLayoutManager(manager);
        rl_Picture.setAdapter(mAdapter);

        // Glide image loads are paused while the grid scrolls and resumed once it settles.
        rl_Picture.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 不滚动时加载图片，滚动时停止加载，提高性能
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { {
                    Glide.with(UploadPhotoActivity.this).resumeRequests();
                }
                } else { {
                    Glide.with(UploadPhotoActivity.this).pauseRequests();
                }
                }
            }
        });
    }

    /**
     * Horizontal row of members; its add-member entry opens the invite screen.
     */
    private void initHeadRecycler() {
        rl_Head.setFocusable(false);
        rl_Head.setNestedScrollingEnabled(false);
        headAdapter = new MemberTopAdapter(this, mMemberList);
        rl_Head.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rl_Head.setAdapter(headAdapter);

    }

    @Override
    protected void initListener() {
        super.initListener();
        topBar.setBackClickListener(() -> finish());

        // Resets to page 1 and marks the result to replace the list; both directions ask for 50
        // items.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            isRefresh = true;
            Map<String, String> params = new HashMap<>();
            params.put("album_id", album_id);
            params.put("page", "" + currentPage);
            params.put("page_size", "50");
            mPresenter.requestCurrentPictureList(params);
        });
        // Moves to the next page and marks the result to be appended to the current list.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            currentPage = currentPage + 1;
            isRefresh = false;
            Map<String, String> params = new HashMap<>();
            params.put("album_id", album_id);
            params.put("page", "" + currentPage);
            params.put("page_size", "50");
            mPresenter.requestCurrentPictureList(params);
        });

        headAdapter.setOnAddMemberClickLister(() -> InviteJoinActivity.actionTo(UploadPhotoActivity.this, album_id));
        // Opens the large-picture screen for the clicked item's img_id, passing the album id, the
        // title and a fixed 3.
        mAdapter.setOnItemClickListener(position ->
                PictureForBigDetailActivity.actionTo(UploadPhotoActivity.this, mList.get(position).getImg_id() + "", album_id, album_title, 3));

    }

    /**
     * Both spinners are stopped first, whatever the outcome. On "5001" a refresh clears the list
     * before adding the page, so page 1 replaces and later pages accumulate: a refresh followed by
     * one load more holds up to 100 items. Codes other than "5001" and "4003" leave the list as it
     * was.
     */
    @Override
    public void showCurrentPictureList(CommonListEntity entity) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if ("5001".equals(entity.getStatusCode())) {
            if (isRefresh) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
            mList.addAll(entity.getData().getData());
            mAdapter.notifyDataSetChanged();
        } else if ("4003".equals(entity.getStatusCode())) {
            LoginActivity.actionTo(UploadPhotoActivity.this, true);
        }
    }

    @Override
    public void showAlbumInformationResult(AlbumDetailEntity detailEntity) {
        // Here the status code is compared as an int, unlike the String code of the picture list.
        if (5001 == detailEntity.getStatusCode()) {
            this.detailEntity = detailEntity;
            setData(detailEntity);
        } else if (4003 == detailEntity.getStatusCode()) {
            LoginActivity.actionTo(UploadPhotoActivity.this, true);
        }
    }

    /**
     * Event(3) makes home reload its albums; the album screen closes back to it.
     */
    @Override
    public void showDeleteAlbumResult(NoDataEntity entity) {
        // Only success closes the screen; any code but 5001 and 4003 just shows the server message
        // and stays.
        if (5001 == entity.getStatusCode()) {
            ToastUtils.showToast(entity.getMsg());
            EventBus.getDefault().post(new Event(3));
            finish();
        } else if (4003 == entity.getStatusCode()) {
            LoginActivity.actionTo(UploadPhotoActivity.this, true);
        } else {
            ToastUtils.showToast(entity.getMsg());
        }
    }

    /**
     * Replaces the whole member row with the members of the latest album-details result.
     */
    private void setData(AlbumDetailEntity entity) {
        mMemberList.clear();
        headAdapter.notifyDataSetChanged();
        mMemberList.addAll(entity.getData().getMember_list());
        headAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the raw JSON reply; getString also turns a numeric statusCode into text, so it can
     * still match "5001". A missing key throws JSONException, which is only printed, so no picker
     * opens and no toast appears.
     */
    @Override
    public void showCheckMemeryResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            String code = object.getString("statusCode");
            String msg = object.getString("msg");
            if ("5001".equals(code)) {
                selectFile();
            } else if ("4003".equals(code)) {
                LoginActivity.actionTo(UploadPhotoActivity.this, true);
            } else {
                ToastUtils.showToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showUploadSuccess(String s) {
        ToastUtils.showToast("上传成功");
        refreshLayout.autoRefresh();
    }

    /**
     * Called once for each stored file. A non-200 result stops the chain with a toast and leaves
     * currentPosition unchanged. On 200 the key is recorded and the next file is put with the same
     * params map; after the last file, img_url is added to that map and one server call is made.
     * For example, with 3 picked files the puts run at positions 0, 1 and 2, then currentPosition
     * 3 equals the list size and the keys go to the server.
     */
    @Override
    public void showUploadOSS(PutObjectResult result, LocalMedia media, Map<String, String> params, String objectKey) {
        if (result.getStatusCode() == 200) {//上传成功，上传图片或者视频数据到服务器
            SPUtil spUtil = SPUtil.getInstance();
            // The bucket name comes from shared preferences, and the presigned URL built from it
            // is only logged.
            String bucket = spUtil.getString("bucket");
            LogUtil.e("AAA===URl", OSSUtils.getInstance().getOss().presignPublicObjectURL(bucket, objectKey));
            LogUtil.e("AAA===objectKey", objectKey);
            //再次上传到服务器
            pictureURLList.add(objectKey);
            currentPosition++;
            if (currentPosition < selectLocalMedia.size()) {
                mPresenter.uploadImage(params, selectLocalMedia.get(currentPosition));
            } else {
                params.put("img_url", getImageUrl());
                LogUtil.e("AAAAA====image_url", getImageUrl());
                mPresenter.uploadImageURLToService(params);
            }
        } else {
            ToastUtils.showToast("上传失败，请重试");
        }
    }

    /**
     * Joins the keys with commas and cuts at the last comma: keys a and b become "a,b".
     */
    private String getImageUrl() {
        StringBuilder builder = new StringBuilder();
        for (String url : pictureURLList
        ) {
            builder.append(url);
            builder.append(",");
        }
        return builder.substring(0, builder.lastIndexOf(","));
    }

    /**
     * Files returned by the latest pick; showUploadOSS reads it to find the next file to store.
     */
    private List<LocalMedia> selectLocalMedia;
    private String filePath;

    /**
     * Reached from a passed storage check and from showStsInfo. It opens the gallery for images or
     * videos according to currentType, allowing up to 9 images or 1 video and at least 1 file,
     * with the camera, cropping and compression turned off.
     */
    private void selectFile() {
        PictureSelector.create(this)
                .openGallery(currentType == 1 ? PictureMimeType.ofImage() : PictureMimeType.ofVideo())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_white_style)
                .isWeChatStyle(false)
                .isUseCustomCamera(false)
                .setPictureStyle(mPictureParameterStyle)
                .setPictureCropStyle(mCropParameterStyle)
                .setPictureWindowAnimationStyle(mWindowAnimationStyle)
                .isWithVideoImage(true)
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置竖屏或横屏
                .isOriginalImageControl(false)// 是否显示原图控制按钮
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(false)
                .synOrAsy(true)
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .isAndroidQTransform(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> fileList) {
                        // Chain state is reset before the first put so that keys and the position
                        // left from an earlier upload do not carry into this one.
                        currentPosition = 0;
                        selectLocalMedia = fileList;
                        pictureURLList.clear();
                        Map<String, String> params = new HashMap<>();
                        params.put("filePath", filePath);
                        params.put("album_id", album_id);
                        uploadService(params, fileList);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Starts only the first put; showUploadOSS drives each later file.
     */
    private void uploadService(Map<String, String> params, List<LocalMedia> compressList) {
        mPresenter.uploadImage(params, compressList.get(0));
    }

    /**
     * Picker look: white status and title bars with black text and back icon; the crop style is
     * all white and reuses the status-bar font flag.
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
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(this, R.color.black);
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(this, R.color.black);
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_fa);
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_9b);
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_9b);
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_white);
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_checkbox;
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(this, R.color.picture_color_grey_3e);
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_black_delete;
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.white),
                mPictureParameterStyle.isChangeStatusBarFontColor);
        mWindowAnimationStyle = new PictureWindowAnimationStyle();
    }

    @Override
    public void showFailureResult(String error) {
        ToastUtils.showToast(error);
    }

    /**
     * Sets up the storage client with a displayer bound to this screen's image, progress bar and
     * output text, then opens the picker straight away.
     */
    @Override
    public void showStsInfo(OSSObjectResultEntity entity) {
        UIDisplayer displayer = new UIDisplayer(imageView, bar, textView, UploadPhotoActivity.this);

        OSSUtils.getInstance().initOSS(displayer, entity);
        selectFile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching on each resume reconnects the view after coming back from other screens.
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and the event subscription removed together at teardown.
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void cancelLoading() {
        super.cancelLoading();
    }
}
