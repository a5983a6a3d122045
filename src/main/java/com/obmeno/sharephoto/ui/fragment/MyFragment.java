/*
 * Shows the signed-in user's account panel (name, phone, avatar and album storage use) and sends
 * the panel's buttons to other screens. A pull-to-refresh calls MyPresenter.requestMyPannel. That
 * refresh also starts from initData and from EventBus type-1 events. The reply comes back through
 * showSuccessResult or showFailureResult, and setPannelMessage parses it into the views. Tapping
 * the avatar opens a PictureSelector gallery styled by getWhiteStyle, uploads the picked image
 * through MyPresenter.uploadHead and shows the returned URL in showUploadHeadResult. Logging out
 * clears AppConfig state and eight LitePal tables before reopening LoginActivity.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brinevo.common_core.base.app.AppConfig;
import cn.brinevo.common_core.base.mvp.fragment.BaseFragment;
import cn.brinevo.common_core.utils.NumberUtil;
import cn.brinevo.common_core.utils.SPUtil;
import cn.brinevo.common_core.utils.StringUtil;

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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.Event;
import com.obmeno.sharephoto.entity.db.AlbumItemEntity;
import com.obmeno.sharephoto.entity.db.AlbumMessageEnity;
import com.obmeno.sharephoto.entity.db.AlbumThumbnail;
import com.obmeno.sharephoto.entity.db.Comment;
import com.obmeno.sharephoto.entity.db.Constant;
import com.obmeno.sharephoto.entity.db.PictureCommentEntity;
import com.obmeno.sharephoto.entity.db.Praise;
import com.obmeno.sharephoto.entity.db.User;
import com.obmeno.sharephoto.network.oss.GlideEngine;
import com.obmeno.sharephoto.ui.activity.AboutMeActivity;
import com.obmeno.sharephoto.ui.activity.BuyMembersActivity;
import com.obmeno.sharephoto.ui.activity.ChangeNameActivity;
import com.obmeno.sharephoto.ui.activity.DocumentActivity;
import com.obmeno.sharephoto.ui.activity.LoginActivity;
import com.obmeno.sharephoto.ui.activity.ProblemActivity;
import com.obmeno.sharephoto.ui.contract.MyContract;
import com.obmeno.sharephoto.ui.presenter.MyPresenter;
import com.obmeno.sharephoto.ui.widget.AnimationProgress;
import com.obmeno.sharephoto.ui.widget.LoadingDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * The presenter is bound in onAttach and released in onDetach, which is the same span as the
 * EventBus registration, so views are only driven while the fragment is attached.
 */
public class MyFragment extends BaseFragment<MyPresenter> implements MyContract.View {

    private static MyFragment myFragment;
    /**
     * Created together with the fragment, so it already exists when onAttach binds it; every panel
     * request and avatar upload in this class goes through this instance.
     */
    private MyPresenter mPresenter = new MyPresenter();
    //绑定的控件
    @BindView(R.id.tv_take_out)
    LinearLayout tvTakeOut;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_album_level)
    TextView tv_album_level;
    @BindView(R.id.progress)
    AnimationProgress progress;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    /**
     * Its refresh listener is installed in initListener; both panel callbacks call finishRefresh
     * so the spinner always stops once the presenter answers.
     */
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.bt_upload_space)
    Button bt_upload_space;

    /**
     * Total and used album storage from the most recent panel response, parsed as floats; they
     * stay 0 until a response is parsed and are handed to BuyMembersActivity by the upload-space
     * button.
     */
    private float album_size_new = 0;
    private float album_use_size = 0;
    private LoadingDialog loadingDialog;

    /**
     * 图片配置样式
     */
    private PictureParameterStyle mPictureParameterStyle;
    /**
     * 裁剪图片样式
     */
    private PictureCropParameterStyle mCropParameterStyle;
    /**
     * 动态自定义相册主题
     */
    private PictureWindowAnimationStyle mWindowAnimationStyle;

    /**
     * Returns a fresh instance on each call rather than a shared one.
     */
    public static MyFragment getInstance() {
        return new MyFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPresenter.attachView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        // Unregistering here means events stop arriving once the fragment leaves its activity,
        // before the presenter is detached.
        super.onDetach();
        EventBus.getDefault().unregister(this);
        mPresenter.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event.getMessageType() == 1) {
            refreshLayout.autoRefresh();
        } else if (event.getMessageType() == 4) {
            String message = (String) event.getObject();
            tvName.setText(message);
        }
    }

    @Override
    protected void initData() {
        //直接刷新
        refreshLayout.autoRefresh();
        getWhiteStyle();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initListener() {
        refreshLayout.setEnableLoadMore(false);
        //下拉刷新监听
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            HashMap<String, String> params = new HashMap<>();
            mPresenter.requestMyPannel(params);
        });
    }

    @Override
    public void showSuccessResult(String result) {
        refreshLayout.finishRefresh();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String statusCode = jsonObject.getString("statusCode");
            //请求成功，渲染View显示数据
            if ("5001".equals(statusCode)) {
                setPannelMessage(jsonObject);
            } else if ("4003".equals(statusCode)) {
                LoginActivity.actionTo(getActivity(), true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showUploadHeadResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String statusCode = jsonObject.getString("statusCode");
            //请求成功，渲染View显示数据
            if ("5001".equals(statusCode)) {
                String header_url = jsonObject.getString("data");
                Glide.with(this).load(header_url)
                        .error(R.drawable.ic_default_picture_backage)
                        .into(iv_head);
            } else if ("4003".equals(statusCode)) {
                LoginActivity.actionTo(getActivity(), true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setPannelMessage(JSONObject jsonObject) throws JSONException {
        //我的看板请求返回
        JSONObject data = jsonObject.getJSONObject("data");
        String realname = data.getString("realname");
        tvName.setText(StringUtil.handleStringFormat(realname));
        String phonenumber = data.getString("phone");
        tvPhone.setText(StringUtil.handleStringFormat(phonenumber));
        album_size_new = NumberUtil.changeStrToFloat(data.getString("album_size_new"), 0);
        String album_size_unit = StringUtil.handleStringFormat(data.getString("album_size_unit"), "GB");
        album_use_size = NumberUtil.changeStrToFloat(data.getString("album_use_size"), 0);
        // Example: album_size_new 10 and album_use_size 1.5 give remainSpace 8.5, so with unit GB
        // the label below reads 剩余8.5/10.0GB, since float text keeps the trailing .0.
        float remainSpace = album_size_new - album_use_size;
        Glide.with(this).load(data.getString("head_img")).into(iv_head);
        //用户名称缓存到本地
        SPUtil.getInstance().put("user_name", StringUtil.handleStringFormat(data.getString("realname")));
        tv_album_level.setText("剩余" + remainSpace + "/" + album_size_new + album_size_unit);
        // Percent used, truncated to int: 1.5 * 100 / 10 = 15. With album_size_new 0 the float
        // division yields Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        progress.setCurrentProgress((int) (album_use_size * 100 / album_size_new)).setMaxValue(100).start();
    }

    @Override
    public void showFailureResult(String msg) {
        ToastUtils.showToast(msg);
        refreshLayout.finishRefresh();
    }

    @OnClick({R.id.iv_head, R.id.bt_upload_space, R.id.ll_private, R.id.ll_change_name, R.id.ll_document, R.id.ll_about_me, R.id.ll_problem, R.id.tv_take_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                changeHead();
                break;
            case R.id.bt_upload_space:
                // Passes the totals from the latest panel response, or 0 for both if none has been
                // parsed yet.
                BuyMembersActivity.actionTo(getActivity(), album_size_new, album_use_size);
                break;
            case R.id.ll_private:
                actionToPrivateWeb();
                break;
            //修改名称
            case R.id.ll_change_name:
                // Hands over the name currently on screen, which may come from the panel or from a
                // type-4 event.
                ChangeNameActivity.actionTo(getActivity(), tvName.getText().toString());
                break;
            //关于我
            case R.id.ll_document:
                AboutMeActivity.actionTo(getActivity());
                break;
            //文档资料
            case R.id.ll_about_me:
                // Passes the displayed phone text with surrounding whitespace trimmed.
                DocumentActivity.actionTo(getActivity(), tvPhone.getText().toString().trim());
                break;
            //常见问题
            case R.id.ll_problem:
                ProblemActivity.actionTo(getActivity());
                break;
            //退出登录
            case R.id.tv_take_out:
                takeOut();
                break;

        }
    }

    //跳转到隐私政策网页
    private void actionToPrivateWeb() {
        // Opens the page in whichever app handles ACTION_VIEW for this URI; startActivity throws
        // ActivityNotFoundException if no app does.
        Uri uri = Uri.parse("https://policy.example/privacy");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    //退出登录
    private void takeOut() {
        // Session state and local tables are cleared before LoginActivity starts, and then the
        // host activity is finished so it is removed from the back stack.
        AppConfig.INSTANCE.takeOut();
        deletAllSql();
        LoginActivity.actionTo(getActivity(), false);
        getActivity().finish();
    }

    //清空所有数据库表
    private void deletAllSql() {
        // deleteAll with no conditions removes every row of each of these eight tables while the
        // tables themselves remain.
        LitePal.deleteAll(Constant.class);
        LitePal.deleteAll(User.class);
        LitePal.deleteAll(AlbumItemEntity.class);
        LitePal.deleteAll(AlbumMessageEnity.class);
        LitePal.deleteAll(PictureCommentEntity.class);
        LitePal.deleteAll(Comment.class);
        LitePal.deleteAll(Praise.class);
        LitePal.deleteAll(AlbumThumbnail.class);
    }

    //更改头像
    private void changeHead() {
        // 打开相册选择图片
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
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
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isOriginalImageControl(true)
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .isAndroidQTransform(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    // Runs after the user confirms a choice. SINGLE selection mode returns the one
                    // chosen item, which is read at index 0.
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        File imageFile;
                        // From Android 10 on the sandboxed copy path is used, because scoped
                        // storage may block direct file paths (getPath is a content URI there).
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            imageFile = new File(result.get(0).getAndroidQToPath());
                        } else {
                            imageFile = new File(result.get(0).getPath());
                        }
                        // The file is sent as picked, because cropping and compression are turned
                        // off above, and it is labelled with the image/png media type.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), imageFile);
                        // A companion form field with the fixed value 1001, passed to uploadHead
                        // next to the file part.
                        RequestBody requestTypeBody = RequestBody.create(MediaType.parse("multipart/form-data"), "1001");
                        // 封装为multipart文件部分
                        MultipartBody.Part file = MultipartBody.Part.createFormData("file", imageFile.getName(), requestBody);
                        // The presenter's reply arrives through showUploadHeadResult, which
                        // updates the avatar.
                        mPresenter.uploadHead(requestTypeBody, file);
                    }

                    @Override
                    public void onCancel() {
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

    /**
     * 白色主题风格
     */
    private void getWhiteStyle() {

        // Builds the three style objects handed to PictureSelector in changeHead; they are created
        // once from initData and reused for every picker launch.
        mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = true;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = false;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#FFFFFF");
        // 标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#FFFFFF");
        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.ic_orange_arrow_up;
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.ic_orange_arrow_down;
        // 相册文件夹列表选中图标样式
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.ic_arraw_left_black;
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(getActivity(), R.color.black);
        // 标题栏右侧取消按钮字体颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(getActivity(), R.color.black);
        // 选择图片样式0/9
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        // 相册列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(getActivity(), R.color.picture_color_fa);
        // 已选数量圆点背景样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // 相册列表底下预览文字色值(预览按钮可点击时的色值)
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(getActivity(), R.color.picture_color_fa632d);
        // 相册列表底下不可预览文字色值(预览按钮不可点击时的色值)
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(getActivity(), R.color.picture_color_9b);
        // 相册列表底下完成文字色值(显示数字的颜色 而 非 文字的颜色)
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(getActivity(), R.color.picture_color_fa632d);
        // 相册列表底下 不可完成文字色值(完成按钮不可点击时的色值)
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(getActivity(), R.color.picture_color_9b);
        // 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(getActivity(), R.color.picture_color_white);
        // 外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_black_delete;
        // 原图按钮勾选样式  需设置.isOriginalImageControl(true); 才有效
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_checkbox;
        // 原图文字颜色 需设置.isOriginalImageControl(true); 才有效
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(getActivity(), R.color.picture_color_grey_3e);
        // 外部预览界面是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        // The crop screen uses the white color resource for all three colors, and its status-bar
        // font flag follows the picture style's setting so both screens switch font color the same
        // way.
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(getActivity(), R.color.white),
                ContextCompat.getColor(getActivity(), R.color.white),
                ContextCompat.getColor(getActivity(), R.color.white),
                mPictureParameterStyle.isChangeStatusBarFontColor);
        // 设置相册Activity进出动画效果
        mWindowAnimationStyle = new PictureWindowAnimationStyle();
    }
}
