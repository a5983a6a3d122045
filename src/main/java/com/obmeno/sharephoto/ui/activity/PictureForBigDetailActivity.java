/*
 * Shows a paged list of one album's photos and videos with their comments, and lets the user
 * praise, comment, reply, delete comments or pictures, and download media. Pages come from
 * AlbumTimeAxisPresenter through one of four endpoints chosen by the pictureType extra, and are
 * appended to or replace mData, which backs PictureCommentAdapter. Adapter clicks set
 * currentPosition, commentRow and commentIndex, and later dialog callbacks and presenter results
 * read those fields, so each action applies to the row picked last. Result handlers act on status
 * 5001, open LoginActivity on 4003 and otherwise mostly toast the message. Downloads run through
 * Aria, whose callbacks come back here keyed by URL.
 */
package com.obmeno.sharephoto.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;
import cn.brinevo.common_core.utils.SPUtil;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTaskListener;
import com.arialyy.aria.core.task.DownloadTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.lxj.xpopup.XPopup;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.BigPictureEntity;
import com.obmeno.sharephoto.entity.ClickPictureEntity;
import com.obmeno.sharephoto.entity.NoDataEntity;
import com.obmeno.sharephoto.entity.PictureResponseEntity;
import com.obmeno.sharephoto.entity.bean.BigPictureMessageBean;
import com.obmeno.sharephoto.entity.bean.CommentListBean;
import com.obmeno.sharephoto.ui.adapter.PictureCommentAdapter;
import com.obmeno.sharephoto.ui.contract.AlbumTimeAxisContract;
import com.obmeno.sharephoto.ui.presenter.AlbumTimeAxisPresenter;
import com.obmeno.sharephoto.ui.widget.CustomEditTextBottomPopup;
import com.obmeno.sharephoto.ui.widget.DeleteDialog;
import com.obmeno.sharephoto.ui.widget.LoadingDialog;
import com.obmeno.sharephoto.ui.widget.NotificationDialogFragment;
import com.obmeno.sharephoto.ui.widget.PraiseCommentPopup;
import com.obmeno.sharephoto.ui.widget.TopBar;
import com.obmeno.sharephoto.utils.SDCardUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureForBigDetailActivity extends BaseActivity<AlbumTimeAxisPresenter> implements AlbumTimeAxisContract.View, DownloadTaskListener {


    /**
     * 开启画廊浏览消息详情
     *
     * @param imgID       图片Id
     * @param albumID     收集ID
     * @param title       标题
     * @param pictureType 图片列表类型，决定请求哪个接口
     */
    public static void actionTo(Context context, String imgID, String albumID, String title, int pictureType) {
        Intent intent = new Intent(context, PictureForBigDetailActivity.class);
        intent.putExtra("img_id", imgID);
        intent.putExtra("show_id", albumID);
        intent.putExtra("title", title);
        // Only values 0 to 3 match an endpoint in requestDataFromService; any other value sends no
        // request.
        intent.putExtra("currentPictureType", pictureType);
        context.startActivity(intent);
    }

    @BindView(R.id.picture_recycler)
    RecyclerView pictureRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.back)
    TopBar back;

    private PictureCommentAdapter mAdapter;
    private List<BigPictureMessageBean> mData = new ArrayList<>();
    /**
     * This instance is attached in onResume and detached in onDestroy, so results still reach the
     * activity while it is paused.
     */
    private AlbumTimeAxisPresenter mPresenter = new AlbumTimeAxisPresenter();
    /**
     * Starts at 1. A refresh resets it to 1 and load more increments it before the request; a
     * load more that fails or is refused takes it back.
     */
    private int currentPage = 1;
    /**
     * True for a pull-to-refresh and false for a load-more. It decides whether
     * setAlbumTimeAxisData clears mData first and whether a refused response takes the page back.
     */
    private boolean isRefresh = true;
    /**
     * Row picked by the last click; praise, picture delete, download and the praise and reply
     * results all read it.
     */
    private int currentPosition = 0; // 当前的位置索引
    private DeleteDialog deleteDialog;
    /**
     * Row whose comments the delete, comment and reply dialogs target; the click handlers set it
     * together with currentPosition.
     */
    private int commentRow = 0;
    /**
     * Index inside the comment list of the commentRow row.
     */
    private int commentIndex = 0;
    private String img_id;
    private String show_id;   //  收集ID 这里和相册的id是一样的
    private int currentPictureType;
    private LoadingDialog loadingDialog;

    //下载相关 参数
    private String downLoadFileName;    //待保存的文件名称
    private File downLoadFile;          //待保存的文件实例
    /**
     * Compared with each Aria task key so that callbacks for other downloads are ignored. Starting
     * empty makes getFormat return ".jpg" if it is read before a download.
     */
    private String currentURL = "";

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
    protected void onPause() {
        super.onPause();
        // Pauses image loads while the activity is in the background; the scroll listener in
        // initRecyclerView is the code here that resumes them.
        if (Util.isOnMainThread()) {
            Glide.with(this).pauseRequests();
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        img_id = getIntent().getStringExtra("img_id");
        String title = getIntent().getStringExtra("title");
        back.setTitle(title);
        show_id = getIntent().getStringExtra("show_id");
        // Without the extra the type is 0, the time endpoint.
        currentPictureType = getIntent().getIntExtra("currentPictureType", 0);
        initDialog();
        // Registers this activity to receive the DownloadTaskListener callbacks below.
        Aria.download(this).register();
    }

    private void initDialog() {
        // Created once and reused. The listener reads commentRow and commentIndex at click time, so
        // they must be set before the dialog is shown.
        if (deleteDialog == null) {
            deleteDialog = new DeleteDialog();
            deleteDialog.setOnDeleteClickListener(() -> {
                Map<String, String> map = new HashMap<>();
                // Appending "" turns each id into its string form for the request map.
                map.put("album_id", mData.get(commentRow).getAlbum_id() + "");
                map.put("img_id", mData.get(commentRow).getImg_id() + "");
                map.put("comment_id", mData.get(commentRow).getComment_list().get(commentIndex).getComment_id() + "");
                mPresenter.deleteComment(map);
            });
        }
    }

    @Override
    protected void initData() {
        // 设置状态栏白底黑字
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        initRecyclerView();
        // autoRefresh fires the refresh listener set in initListener, which loads page 1 with
        // isRefresh true.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        mAdapter = new PictureCommentAdapter(this, mData);
        pictureRecycler.setLayoutManager(new LinearLayoutManager(this));
        pictureRecycler.setAdapter(mAdapter);
        pictureRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                //滑动停止时恢复加载图片
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(PictureForBigDetailActivity.this).resumeRequests();
                } else {
                    //如果手指在滑动，或者惯性在滑动就不加载图片
                    Glide.with(PictureForBigDetailActivity.this).pauseRequests();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh always starts again from page 1.
            currentPage = 1;
            isRefresh = true;
            requestDataFromService();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page goes up before the request; the result handlers take it back if the
            // load-more is refused or fails.
            currentPage++;
            isRefresh = false;
            requestDataFromService();
        });
        mAdapter.setOnClickManager(new PictureCommentAdapter.OnClickManager() {
            // 查看某个动态
            @Override
            public void OnCheckDetail(int position, String url) {
                // Both indices are set because different dialogs and results read different ones.
                currentPosition = position;
                commentRow = position;
                ClickPictureEntity entity = new ClickPictureEntity();
                entity.setType(mData.get(position).getTypes());
                // For type 1 the clicked url is the media itself; for other types the video_url is
                // opened and the url serves only as the thumbnail.
                entity.setPath(mData.get(position).getTypes() == 1 ? url : mData.get(position).getVideo_url());
                entity.setThumbImage(url);
                ClickPictureActivity.actionTo(PictureForBigDetailActivity.this, entity);
            }

            // 弹出点赞、评论、删除、下载的操作菜单
            @Override
            public void onAction(int position, View view) {
                currentPosition = position;
                commentRow = position;
                showActionDialog(view);
            }

            // 点击某条评论：自己的评论则删除，否则回复
            @Override
            public void onItemCommentClickListener(int position1, int position2) {
                PictureForBigDetailActivity.this.commentRow = position1;
                PictureForBigDetailActivity.this.commentIndex = position2;
                currentPosition = position1;
                // A comment whose realname equals the stored user_name counts as the user's own,
                // so tapping it offers delete instead of reply.
                String currentUserName = SPUtil.getInstance().getString("user_name");
                if (mData.get(PictureForBigDetailActivity.this.commentRow).getComment_list().get(PictureForBigDetailActivity.this.commentIndex).getRealname().equals(currentUserName)) {
                    showDeleteCommentDialog(); // 删除自己的评论
                } else {
                    showCommentReplayOtherDialog(); // 回复别人
                }
            }
        });

        back.setBackClickListener(this::finish);
    }

    private void showDeleteCommentDialog() {
        if (deleteDialog != null) {
            // Showing a DialogFragment that is already added throws, so a quick second tap is
            // ignored here.
            if (deleteDialog.isAdded()) {
                return;
            }
            deleteDialog.show(getSupportFragmentManager(), "");
        }
    }


    /**
     * 请求图片时间轴列表
     */
    private void requestDataFromService() {
        Map<String, String> map = new HashMap<>();
        // The album id is sent both as show_id and album_id; each page asks for 20 items.
        map.put("show_id", show_id);  // 这里id一样
        map.put("img_id", img_id);
        map.put("album_id", show_id);
        map.put("page", currentPage + "");
        map.put("page_size", "20");
        // The type from the intent picks which presenter request is sent for the same map.
        if(currentPictureType==0){
            mPresenter.requestBigPictureForTimeResult(map);
        }else if(currentPictureType==1) {
            mPresenter.requestBigPictureForCityResult(map);
        } else if (currentPictureType==2){
            mPresenter.requestBigPictureForAddressResult(map);
        } else if (currentPictureType==3) {
            mPresenter.requestBigPictureForCommonResult(map);
        }
    }

    // 点赞评论
    private void showActionDialog(View view) {
        new XPopup.Builder(this)
                // 设置无阴影
                .hasShadowBg(false)
                // 依附于所点击的View，内部会自动判断在上方或者下方显示
                .atView(view)
                .asCustom(new PraiseCommentPopup(this, new PraiseCommentPopup.OnActionListener() {
                    @Override
                    public void onPraiseClick() {
                        // Praise goes through praisePicture with type "2" and fixed content; a
                        // typed comment uses the same call with type "1".
                        Map<String, String> map = new HashMap<>();
                        map.put("img_id", mData.get(currentPosition).getImg_id() + "");
                        map.put("album_id", mData.get(currentPosition).getAlbum_id() + "");
                        map.put("content", "赞");
                        map.put("type", "2");
                        mPresenter.praisePicture(map);
                    }

                    @Override
                    public void onCommentClick() {
                        showCommentReplayDialog();
                    }

                    @Override
                    public void onDeleteClick() {
                        showDeletePictureDialog();
                    }

                    @Override
                    public void onDownloadClick() {
                        checkPermissionForCreateFile();
                    }
                }))
                .show();
    }

    // 删除某条图片
    private void showDeletePictureDialog() {
        new NotificationDialogFragment.Bulder()
                .setTile("提示")
                .setContent("确定删除此照片吗？")
                .setCancelMessage("取消")
                .setConfirmMessage("确认")
                .setWidthPercentage(0.8)
                .setConfirmListener(v -> {
                    Map<String, String> map = new HashMap<>();
                    // The id is read when confirm is tapped, so currentPosition must still point
                    // at the chosen row.
                    map.put("img_id", mData.get(currentPosition).getImg_id() + "");
                    mPresenter.deletePicture(map);
                }).create().show(getSupportFragmentManager(), "");
    }

    private void checkPermissionForCreateFile() {
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // Both storage permissions must be granted; if any is denied, nothing
                        // happens and no message is shown.
                        if (allGranted) {
                            downloadFile();
                        }
                    }
                });
    }

    // 下载文件
    private void downloadFile() {
        // currentURL must be set before getFormat runs, since the extension comes from it. For
        // example, a url ending in ".mp4" gives a name like the current milliseconds followed by
        // ".mp4".
        downLoadFile = null;
        currentURL = mData.get(currentPosition).getVideo_url();
        downLoadFileName = System.currentTimeMillis() + getFormat();
        String dirPath = SDCardUtils.getCurrentAppCashPath(this);
        //保存文件夹
        File dir = new File(dirPath);
        // mkdirs returns false when the folder already exists, so isDirectory accepts an existing
        // folder too. If neither holds, downLoadFile stays null.
        if (dir.mkdirs() || dir.isDirectory()) {
            //待保存的文件实例
            downLoadFile = new File(dir, downLoadFileName);
        }
        // Aria keys the task by the URL, which is why the callbacks compare task.getKey() with
        // currentURL.
        Aria.download(this)
                .load(currentURL)
                .setFilePath(downLoadFile.getPath())
                .create();
    }


    // 获取图片或视频的格式 后缀
    private String getFormat() {
        // Matching is case-sensitive on the end of the URL. For example "a.png" gives ".png",
        // while "a.PNG", "a.webp" or an empty URL all fall back to ".jpg".
        if (currentURL.length() == 0
                || currentURL.endsWith(".jpg")
                || currentURL.endsWith(".jpeg")) {
            return ".jpg";
        } else if (currentURL.endsWith(".png")) {
            return ".png";
        } else if (currentURL.endsWith(".mp4")) {
            return ".mp4";
        } else if (currentURL.endsWith(".avi")) {
            return ".avi";
        }
        return ".jpg";
    }


    //弹出评论框 照片的评论
    private void showCommentReplayDialog() {
        new XPopup.Builder(this)
                .autoOpenSoftInput(true)
                .asCustom(new CustomEditTextBottomPopup(this, "评论", content -> {
                    Map<String, String> map = new HashMap<>();
                    map.put("img_id", mData.get(commentRow).getImg_id() + "");
                    map.put("album_id", mData.get(commentRow).getAlbum_id() + "");
                    map.put("content", content);
                    map.put("type", "1");
                    mPresenter.praisePicture(map);
                })).show();
    }

    // 回复别人的评论
    private void showCommentReplayOtherDialog() {
        // The popup title names the commenter being replied to, read from the clicked comment.
        String replayName = "回复" + mData.get(commentRow).getComment_list().get(commentIndex).getRealname() + ":";
        new XPopup.Builder(this)
                .autoOpenSoftInput(true)
                .asCustom(new CustomEditTextBottomPopup(this, replayName, content -> {
                    Map<String, String> map = new HashMap<>();
                    map.put("img_id", mData.get(commentRow).getImg_id() + "");
                    map.put("album_id", mData.get(commentRow).getAlbum_id() + "");
                    // Unlike a plain comment, a reply also carries the comment_id of the comment
                    // being answered.
                    map.put("comment_id", mData.get(commentRow).getComment_list().get(commentIndex).getComment_id() + "");
                    map.put("content", content);
                    map.put("type", "1");
                    mPresenter.replayToOther(map);
                })).show();
    }


    // 请求成功

    @Override
    public void showBigPictureForTimeResult(BigPictureEntity data) {
        // Both indicators are ended, whichever of refresh or load-more started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A refused load-more's page is asked for again by the next one.
        if (5001 != data.getStatusCode() && !isRefresh) {
            // For example, a load-more for page 3 that gets a status other than 5001 sets the page
            // back to 2, so the next load-more asks for 3 again.
            currentPage--;
        }
        setAlbumTimeAxisData(data);
    }

    @Override
    public void showFailureResult(String msg) {
        // A failed list request ends its indicator, and a failed load-more's page is asked for
        // again by the next one. The other requests fail while no indicator runs.
        if (refreshLayout.isLoading()) {
            // isLoading is checked before finishLoadMore, which would otherwise end the loading
            // state first.
            currentPage--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showDeleteResult(NoDataEntity data) {
        if (5001 == data.getStatusCode()) {
            // The comment is removed locally instead of reloading the list; the "" payload lets
            // the adapter update only that row.
            mData.get(commentRow).getComment_list().remove(commentIndex);
            mAdapter.notifyItemChanged(commentRow, "");
        } else if (4003 == data.getStatusCode()) {
            LoginActivity.actionTo(this, true);
        } else {
            ToastUtils.showToast(data.getMsg());
        }
    }

    @Override
    public void showDeletePictureResult(NoDataEntity data) {
        if (5001 == data.getStatusCode()) {
            // All rows are rebound because every index after the removed row shifts by one.
            mData.remove(currentPosition);
            mAdapter.notifyDataSetChanged();
        } else if (4003 == data.getStatusCode()) {
            LoginActivity.actionTo(this, true);
        } else {
            ToastUtils.showToast(data.getMsg());
        }
    }

    @Override
    public void showPraiseResult(PictureResponseEntity data) {
        if (data.getStatusCode() == 5001) {
            // The row's comment list is replaced with the full list the server returns, so the new
            // praise shows without reloading the page.
            mData.get(currentPosition).getComment_list().clear();
            mAdapter.notifyItemChanged(currentPosition, "");
            mData.get(currentPosition).getComment_list().addAll(data.getData());
            mAdapter.notifyItemChanged(currentPosition, "");
        } else if (4003 == data.getStatusCode()) {
            LoginActivity.actionTo(this, true);
        } else {
            ToastUtils.showToast(data.getMsg());
        }
    }

    @Override
    public void showReplayResult(PictureResponseEntity data) {
        if (data.getStatusCode() == 5001) {
            // Same as praise: the server's returned list replaces the row's comments.
            mData.get(currentPosition).getComment_list().clear();
            mData.get(currentPosition).getComment_list().addAll(data.getData());
            mAdapter.notifyItemChanged(currentPosition, "");
        } else if (4003 == data.getStatusCode()) {
            LoginActivity.actionTo(this, true);
        } else {
            ToastUtils.showToast(data.getMsg());
        }
    }


    // 请求图片的时间轴成功
    private void setAlbumTimeAxisData(BigPictureEntity data) {
        if (5001 == data.getStatusCode()) {
            // A refresh clears the list before appending, while a load-more only appends. Any
            // status other than 5001 and 4003 leaves the list as it was and shows nothing.
            if (isRefresh) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            mData.addAll(data.getData().getData());
            mAdapter.notifyDataSetChanged();
        } else if (4003 == data.getStatusCode()) {
            LoginActivity.actionTo(this, true);
        }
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
    public void showCheckIsUpdate(String data) {

    }


    @Override
    protected int setLayout() {
        return R.layout.activity_picture_for_big_detail;
    }

    @Override
    public void onWait(DownloadTask task) {

    }

    @Override
    public void onPre(DownloadTask task) {

    }

    @Override
    public void onTaskPre(DownloadTask task) {

    }

    @Override
    public void onTaskStart(DownloadTask task) {
        // Only the current download shows the loading dialog, which is created once and reused
        // until a fail or complete clears it.
        if (task.getKey().equals(currentURL)) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, "");
            }
            loadingDialog.show();
        }
    }

    @Override
    public void onTaskStop(DownloadTask task) {

    }

    @Override
    public void onTaskResume(DownloadTask task) {

    }

    @Override
    public void onTaskCancel(DownloadTask task) {

    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        // Unlike start and complete, this runs for any failed task, whatever its key.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        ToastUtils.showToast("保存失败");
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        if (task.getKey().equals(currentURL)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            try {
                //把文件插入到系统图库
                if (isPicture()) {
                    MediaStore.Images.Media.insertImage(getContentResolver(), downLoadFile.getAbsolutePath(), downLoadFileName, null);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            //通知图库更新
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                MediaScannerConnection.scanFile(this, new String[]{downLoadFile.getAbsolutePath()}, null,
                        (path, uri) -> runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }));
            } else {
                String relationDir = downLoadFile.getParent();
                File file = new File(relationDir);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file.getAbsoluteFile())));
            }
            ToastUtils.showToast("保存成功");
        }
    }

    @Override
    public void onTaskRunning(DownloadTask task) {

    }

    @Override
    public void onNoSupportBreakPoint(DownloadTask task) {

    }

    //判断是否是图片
    private boolean isPicture() {
        // Uses the same mapping as getFormat, so any URL it maps to ".jpg", unknown extensions
        // included, counts as a picture; only ".mp4" and ".avi" URLs do not.
        String format = getFormat();
        return format.equals(".jpg") || format.equals(".png") || format.equals(".jpeg");
    }
}
