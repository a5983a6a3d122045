/*
 * Shows an album's pictures in a four-column grid where the user ticks pictures, then shares the
 * ticked ones to WeChat or to another album. Pull-to-refresh and load-more ask the presenter for
 * pages of 50 pictures. showCurrentPictureList or showFailureResult then ends the indicator and
 * keeps currentPage in step. Sharing first asks the presenter for a share code for the ticked
 * image ids. The code then either opens SelectShareAlbumActivity or starts an Aria download of the
 * last ticked picture, whose completion callback sends the file through JShare. selectPictureList,
 * filled by getImageId, is read by the download callbacks, the mini program path and the share
 * title.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;
import cn.brinevo.common_core.utils.DateUtil;
import cn.brinevo.common_core.utils.LogUtil;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.bumptech.glide.Glide;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.AddShareImageEntity;
import com.obmeno.sharephoto.entity.AlbumDetailEntity;
import com.obmeno.sharephoto.entity.CommonListEntity;
import com.obmeno.sharephoto.entity.Event;
import com.obmeno.sharephoto.entity.bean.AddShareImageBean;
import com.obmeno.sharephoto.entity.bean.MemberListBean;
import com.obmeno.sharephoto.entity.bean.PictureMessageBean;
import com.obmeno.sharephoto.ui.adapter.SelectSharePictureAdapter;
import com.obmeno.sharephoto.ui.contract.ShareByGroupContract;
import com.obmeno.sharephoto.ui.presenter.ShareByGroupPresenter;
import com.obmeno.sharephoto.ui.widget.GridSpacingItemDecoration;
import com.obmeno.sharephoto.ui.widget.LoadingDialog;
import com.obmeno.sharephoto.ui.widget.ShareOptionDialog;
import com.obmeno.sharephoto.ui.widget.TopBar;
import com.obmeno.sharephoto.utils.SDCardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareByGroupActivity extends BaseActivity<ShareByGroupPresenter> implements ShareByGroupContract.View{

    /**
     * SmartRefreshLayout
     * RecyclerView  图片列表
     */

    //top_bar
    @BindView(R.id.top_bar)
    TopBar topBar;

    // 上下拉刷新
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    // 图片列表
    @BindView(R.id.rl_picture)
    RecyclerView rl_Picture;

    // 选中了n个影像
    @BindView(R.id.tv_select_picture_number)
    TextView tv_select_picture_number;

    // 分享
    @BindView(R.id.tv_share)
    TextView tv_share;

    /**
     * Tells showCurrentPictureList whether an answer replaces the list (refresh) or is appended to
     * it (load-more). Each listener sets it just before sending its request, so it always
     * describes the latest list request.
     */
    public boolean isRefresh = true;

    /**
     * Its view is attached in onResume and detached in onDestroy. The View methods below are the
     * callbacks it answers through.
     */
    private ShareByGroupPresenter mPresenter = new ShareByGroupPresenter();

    /**
     * Handed to the adapter, and every later change to it is followed by a notify call. A bean
     * whose isCheck is 1 counts as ticked. The count label, getImageId and haveCheckImages all
     * scan this list.
     */
    List<PictureMessageBean> mList = new ArrayList<>();

    private String album_id;  //相册id

    private String album_title; //相册名称

    private List<MemberListBean> mMemberList = new ArrayList<>(); // 相册成员

    /**
     * Page of the last list request. Refresh resets it to 1, and each load-more adds 1 before the
     * request is sent; a load-more that fails or is refused takes it back.
     */
    private int currentPage = 1;

    /**
     * The dialog choice sets this before the share-code request. showAddShareImage's answer reads
     * it later to pick the branch, so a second choice made before the first answer changes where
     * that answer goes.
     */
    private int shareType = 0; // 0：分享给微信 1：分享给相册

    /**
     * getImageId rebuilds this from the ticked pictures in list order. Its last element is the URL
     * that is downloaded and matched against download task keys, and its size goes into the share
     * title.
     */
    private List<String> selectPictureList = new ArrayList<>(); //选中的图片列表

    /**
     * Kept because shareForGroup runs only after the download completes, and it needs the code for
     * the mini program path.
     */
    private String imageCode = ""; //分享得到的图片code

    private SelectSharePictureAdapter mAdapter;

    /**
     * The file the WeChat download is saved to. It is set before each download and read on
     * completion to hand the saved path to the share.
     */
    private File downLoadFile;

    private LoadingDialog loadingDialog;

    /**
     * Only logs JShare's result; the user sees no message on success, error or cancel.
     */
    private PlatActionListener mPlatActionListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            LogUtil.e("========", "" + i);
        }

        @Override
        public void onError(Platform platform, int i, int i1, final Throwable throwable) {
            LogUtil.e("========", i1 + "--" + throwable.toString());
        }

        @Override
        public void onCancel(Platform platform, int i) {
            LogUtil.e("========", i + "--onCancel");
        }
    };

    /**
     * initParams reads both extras back, so callers must pass the album's id and title here.
     */
    public static void actionTo(Context context, String album_id, String album_title) {
        Intent intent = new Intent(context, ShareByGroupActivity.class);
        intent.putExtra("album_id", album_id);
        intent.putExtra("album_title", album_title);
        context.startActivity(intent);
    }

    /**
     * Closes this screen when an event of type 7 is posted; other types are ignored. Runs on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Event messageBeen) {
        int messageType = messageBeen.getMessageType();
        if (messageType == 7){
            this.finish();
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        album_id = getIntent().getStringExtra("album_id");
        album_title = getIntent().getStringExtra("album_title");
    }

    /**
     * Registers with EventBus and Aria before anything can post or download, and builds the grid
     * and adapter before autoRefresh starts the refresh that loads the first page into them.
     */
    @Override
    protected void initData() {
        //状态栏设置
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);

        // register event bus
        EventBus.getDefault().register(this);

        // register download Aria
        Aria.download(this).register(); //注册下载器

        //init picture recycler view
        initPictureRecycler();

        //开始加载数据
        refreshLayout.autoRefresh();
    }

    /**
     * Four columns with a spacing of 5 between items.
     */
    private void initPictureRecycler() {
        mAdapter = new SelectSharePictureAdapter(this, mList);
        rl_Picture.setFocusable(false);
        rl_Picture.setNestedScrollingEnabled(false);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rl_Picture.addItemDecoration(new GridSpacingItemDecoration(4, 5, false));
        rl_Picture.setLayoutManager(manager);
        rl_Picture.setAdapter(mAdapter);
        // Glide requests pause while the grid is dragged or settling and resume once it is idle
        // again.
        rl_Picture.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(ShareByGroupActivity.this).resumeRequests();
                } else {
                    Glide.with(ShareByGroupActivity.this).pauseRequests();
                }
            }
        });

        //item click event
        mAdapter.setOnItemClickListener(position -> {
            // A tap flips isCheck: 1 becomes 0, and any other value becomes 1. Only that item is
            // redrawn, with a non-null payload, then the label is recounted over the whole list.
            int isCheck = mList.get(position).getIsCheck();
            mList.get(position).setIsCheck(isCheck == 1 ? 0 : 1);
            mAdapter.notifyItemChanged(position, "");
            tv_select_picture_number.setText("选中了" + getSelectNumber() + "个影像");
        });
    }

    //get select picture number
    private String getSelectNumber() {
        // Returns the count as text: three ticked beans give "3", and an empty list gives "0".
        int number = 0;
        for (PictureMessageBean bean : mList) {
            if (bean.getIsCheck() == 1) {
                number++;
            }
        }
        return number + "";
    }

    @Override
    protected void initListener() {
        super.initListener();
        topBar.setBackClickListener(() -> finish());

        // Asks for page 1 with 50 per page. The pictures already shown stay until a successful
        // answer clears them.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            isRefresh = true;
            Map<String, String> map = new HashMap<>();
            map.put("album_id", album_id);
            map.put("page", currentPage + "");
            map.put("page_size", 50 + "");
            mPresenter.requestCurrentPictureList(map);
        });

        // The page is raised before sending, for example from 2 to 3. If that page does not
        // arrive, showCurrentPictureList or showFailureResult lowers it back to 2.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            currentPage++;
            isRefresh = false;
            Map<String, String> map = new HashMap<>();
            map.put("album_id", album_id);
            map.put("page", currentPage + "");
            map.put("page_size", 50 + "");
            mPresenter.requestCurrentPictureList(map);
        });

        //分享
        tv_share.setOnClickListener(view -> showShareOptionDialog());
    }

    /**
     * 选择的图片id
     */
    private String getImageId() {
        // As a side effect, this clears and refills selectPictureList, so it must run before the
        // download, the title or the mini program path reads that list. Ids are joined with a
        // trailing comma: ids 12 and 15 give "12,15,", and no ticked picture gives an empty
        // string.
        selectPictureList.clear();
        StringBuilder builder = new StringBuilder();
        for (PictureMessageBean bean : mList) {
            // 1 : 选中  0 ： 取消选中
            if (bean.getIsCheck() == 1) {
                selectPictureList.add(bean.getImg_url());
                builder.append(bean.getImg_id()).append(",");
            }
        }
        String content = builder.toString();
        return  TextUtils.isEmpty(content) ? "" : content;
    }

    /**
     * Both options send the same request with the album id and the ticked ids; they differ only in
     * shareType. Nothing is sent when no picture is ticked.
     */
    private void showShareOptionDialog() {
        ShareOptionDialog dialog = new ShareOptionDialog();
        dialog.setOnOptionSelectClick(new ShareOptionDialog.OnOptionSelectClick() {
            @Override
            public void onShareforWechat() {
                if (haveCheckImages()) {
                    shareType = 0;
                    Map<String, String> map = new HashMap<>();
                    map.put("album_id", album_id);
                    map.put("img_id", getImageId());
                    mPresenter.addShareImage(map);
                }
            }

            @Override
            public void onShareforOtherAlbum() {
                if (haveCheckImages()) {
                    shareType = 1;
                    Map<String, String> map = new HashMap<>();
                    map.put("album_id", album_id);
                    map.put("img_id", getImageId());
                    mPresenter.addShareImage(map);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Stops at the first ticked picture. When none is ticked, including on an empty list, it shows
     * a toast and returns false.
     */
    private boolean haveCheckImages() {
        for (PictureMessageBean bean : mList) {
            if (bean.getIsCheck() == 1) {
                return true;
            }
        }
        ToastUtils.showToast("请选择要分享的影像");
        return false;
    }

    /**
     * Both indicators are finished, whichever one started the request. On 5001 a refresh empties
     * the list before the page is appended, while a load-more appends to what is shown. 4003 opens
     * the login screen, and any other code leaves the list as it is.
     */
    @Override
    public void showCurrentPictureList(CommonListEntity bean) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // A refused load-more's page is asked for again by the next one.
        if (!"5001".equals(bean.getStatusCode()) && !isRefresh) {
            currentPage--;
        }
        if ("5001".equals(bean.getStatusCode())) {
            if(isRefresh) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
            mList.addAll(bean.getData().getData());
            mAdapter.notifyDataSetChanged();
            // A refresh's pictures come unticked, so the label counts again.
            tv_select_picture_number.setText("选中了" + getSelectNumber() + "个影像");
        } else if("4003".equals(bean.getStatusCode())){
            LoginActivity.actionTo(ShareByGroupActivity.this,true);
        }
    }

    /**
     * Only 5001 moves on to sharing. 4003 opens login, and other codes are dropped without a
     * message.
     */
    @Override
    public void showAddShareImage(AddShareImageEntity bean) {
        if (5001 == bean.getStatusCode()) {
            setShareImageCode(bean);
        } else if (4003 == bean.getStatusCode()) {
            LoginActivity.actionTo(ShareByGroupActivity.this,true);
        }
    }

    /**
     * A 5001 answer without data does nothing. The code is stored for the WeChat path and passed
     * directly to SelectShareAlbumActivity for the album path.
     */
    private void setShareImageCode(AddShareImageEntity bean) {
        AddShareImageBean data = bean.getData();
        if (data != null) {
            String code = data.getCode();
            imageCode = code;
            if (shareType == 0) {
                //分享给朋友
                setShareWechatParams();
            } else {
                SelectShareAlbumActivity.actionTo(ShareByGroupActivity.this, album_id, code);
            }
        }
    }

    /**
     * The file is named by the current time in milliseconds, so each share writes a new file in
     * the directory SDCardUtils returns.
     */
    private void setShareWechatParams() {
        String fileName = System.currentTimeMillis() + ".jpg";
        String downPath = SDCardUtils.getCurrentAppCashPath(ShareByGroupActivity.this);
        File fileDir = new File(downPath);
        // mkdirs returns false when the directory already exists, so isDirectory covers that case.
        if (fileDir.mkdirs() || fileDir.isDirectory()) {
            downLoadFile = new File(fileDir, fileName);
        }
        // Only the last ticked picture's URL is downloaded. That URL is also the task key that
        // onPre, taskComplete and taskFail compare against.
        Aria.download(this)
                .load(selectPictureList.get(selectPictureList.size() -1))     //读取下载地址 全部下载 所以只需要最后一个
                .setFilePath(downLoadFile.getPath())    //设置文件保存的完整路径
                .create();   //启动下载
    }

    /**
     * Ignores tasks for other URLs. The dialog is created on the first share and reused
     * afterwards.
     */
    @Download.onPre
    protected void onPre(DownloadTask task) {
        if (task.getKey().equals(selectPictureList.get(selectPictureList.size() -1))) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, "");
            }
            loadingDialog.show();
        }
    }

    /**
     * 任务完成回调
     */
    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        // Only the task for this share's URL closes the dialog and hands the saved file to the
        // share.
        if (task.getKey().equals(selectPictureList.get(selectPictureList.size() -1))) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // 分享到微信
            shareForGroup(downLoadFile.getAbsolutePath());
        }
    }

    /**
     * A failed download closes the dialog and says so; nothing is shared.
     */
    @Download.onTaskFail
    void taskFail(DownloadTask task) {
        if (task.getKey().equals(selectPictureList.get(selectPictureList.size() -1))) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.showToast("分享失败");
        }
    }

    /**
     * Sends one image to WeChat through JShare. The same local file serves as both the image and
     * the mini program image. The mini program path carries the share code, the title and the
     * downloaded picture's URL as query values.
     */
    private void shareForGroup(String path) {
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(10);
        shareParams.setTitle("共享相册");
        shareParams.setText(getShareTitle());
        shareParams.setImagePath(path);
        shareParams.setUrl("www.baidu.com");//默认微信分享网页
        //设置微信小程序
        shareParams.setMiniProgramWithShareTicket(false);
        shareParams.setMiniProgramType(0);
        shareParams.setMiniProgramImagePath(path);
        shareParams.setMiniProgramPath("/pages/share/share-pic/share-pic?code=" + imageCode + "&title=" + getShareTitle() + "&url="+ selectPictureList.get(selectPictureList.size() -1));
        //原始ID
        shareParams.setMiniProgramUserName("YOUR_MINI_PROGRAM_ID");
        JShareInterface.share(Wechat.Name, shareParams, mPlatActionListener);
    }

    /**
     * Counts every ticked picture, not only the one that was downloaded. Three ticked pictures
     * give "[3个影像]  ", then the current date and time, then the album title.
     */
    private String getShareTitle() {
        return "[" + selectPictureList.size() + "个影像]  " + DateUtil.getCurrentDate(DateUtil.TYPE_YYYY_MM_DD_HH_MM) + "  " +  album_title;
    }

    /**
     * Keeps the member list on 5001 and opens login on 4003.
     */
    @Override
    public void showAlbumInformationResult(AlbumDetailEntity bean) {
        if (5001 == bean.getStatusCode()) {
            setData(bean);
        } else if (4003 == bean.getStatusCode()) {
            LoginActivity.actionTo(ShareByGroupActivity.this,true);
        }
    }

    /**
     * Replaces the list rather than appending to it, so repeated answers don't duplicate members.
     */
    private void setData(AlbumDetailEntity bean) {
        mMemberList.clear();
        mMemberList.addAll(bean.getData().getMember_list());
    }

    @Override
    public void showFailureResult(String message) {
        // A failed list request ends its indicator, and a failed load-more's page is asked for
        // again by the next one. A failed share request comes while no indicator runs.
        if (refreshLayout.isLoading()) {
            currentPage--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        ToastUtils.showToast(message);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_share_by_group;
    }

    /**
     * Attached on each return to the front, not only on the first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.attachView(this);
    }

    /**
     * Unregisters from EventBus to match the register in initData, and detaches the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mPresenter.detachView();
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
