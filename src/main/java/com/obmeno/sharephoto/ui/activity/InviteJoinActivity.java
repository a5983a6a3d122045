/*
 * Screen that offers three ways to invite people into one album, whose id arrives as the
 * "album_id" intent extra. On start it registers with Aria for download events and asks the
 * presenter for the album's details. showCurrentAlbumDetailResult fills both a ShareEntity used
 * for WeChat sharing and an InviteAlbum handed to the face and code invite screens, and sets
 * isFreshSuccess. Sharing either calls shareForGroup at once with MyApplication.ImagePath when
 * there is no cover image, or first downloads the cover into the app cache folder; onPre,
 * taskComplete and taskFail act only on tasks whose key equals that cover URL. A 4003 status code
 * in either presenter reply opens the login screen.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;
import cn.brinevo.common_core.utils.LogUtil;
import cn.brinevo.common_core.utils.StringUtil;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.application.MyApplication;
import com.obmeno.sharephoto.entity.AlbumDetailEntity;
import com.obmeno.sharephoto.entity.InviteAlbum;
import com.obmeno.sharephoto.entity.ShareEntity;
import com.obmeno.sharephoto.ui.adapter.InviteAdapter;
import com.obmeno.sharephoto.ui.contract.InviteJoinContract;
import com.obmeno.sharephoto.ui.presenter.InviteJoinPresenter;
import com.obmeno.sharephoto.ui.widget.LoadingDialog;
import com.obmeno.sharephoto.ui.widget.TopBar;
import com.obmeno.sharephoto.utils.SDCardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteJoinActivity extends BaseActivity<InviteJoinPresenter> implements InviteJoinContract.View {

    @BindView(R.id.topbar)
    TopBar topbar;
    /**
     * Created here instead of by the base class; it is attached on every onResume and detached
     * once in onDestroy.
     */
    private InviteJoinPresenter mPresenter = new InviteJoinPresenter();
    @BindView(R.id.ll_invite_by_face)
    LinearLayout llInviteByFace;
    @BindView(R.id.ll_invite_by_wechat)
    LinearLayout llInviteByWechat;
    @BindView(R.id.ll_invite_by_code)
    LinearLayout llInviteByCode;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Album id from the launching intent and the only parameter of the detail request.
     */
    private String album_id;
    private InviteAdapter mAdapter;
    /**
     * Backing list shared with InviteAdapter; setRecyclerView clears and refills this same object,
     * so the adapter never needs a new list.
     */
    private List<InviteAlbum> mList = new ArrayList<>();
    /**
     * Null until a detail reply with status 5001 arrives. shareForWechat checks it, and the
     * download callbacks can read it without a check because a download is created only after that
     * check passes.
     */
    private ShareEntity shareEntity;
    /**
     * Created on the first matching onPre and reused for later cover downloads.
     */
    private LoadingDialog loadingDialog;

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

    /**
     * Puts the id under the "album_id" extra that initParams reads back.
     */
    public static void actionTo(Context mContext, String album_id) {
        Intent intent = new Intent(mContext, InviteJoinActivity.class);
        intent.putExtra("album_id", album_id);
        mContext.startActivity(intent);
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_invite_join;
    }

    @Override
    protected void initParams() {
        getIntent().getExtras();
        // If the extra is absent this is null, and the detail request map then holds a null value
        // for "album_id".
        album_id = getIntent().getStringExtra("album_id");

    }

    @Override
    protected void initData() {
        // Registers this activity with Aria before any download starts, so onPre, taskComplete and
        // taskFail are delivered here through the generated proxy.
        Aria.download(this).register();
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        Map<String, String> params=new HashMap<>();
        params.put("album_id",album_id);
        // The outcome of this request decides isFreshSuccess and shareEntity, which every invite
        // action depends on.
        mPresenter.requestCurrentAlbumDetail(params);
    }

    /**
     * Binds mList to a new InviteAdapter in a vertical list, with focus and nested scrolling
     * turned off so the enclosing layout does the scrolling.
     */
    private void initInviteRecycler() {

        mAdapter = new InviteAdapter(mList);
        recycler.setFocusable(false);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter);

    }

    @Override
    protected void initListener() {
        topbar.setBackClickListener(()->finish());
    }

    /**
     * All three rows wired in the view binding land here, and the view id picks the action.
     */
    @OnClick({R.id.ll_invite_by_face, R.id.ll_invite_by_wechat, R.id.ll_invite_by_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_invite_by_face:
                actionToFace();
                break;
            case R.id.ll_invite_by_wechat:
                shareForWechat();
                break;
            case R.id.ll_invite_by_code:
                actionToCode();
                break;
        }
    }

    /**
     * Status 5001 refills the list from the "data" array, 4003 opens login, any other code does
     * nothing, and malformed JSON is only printed.
     */
    @Override
    public void showAlbumListResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String statusCode = jsonObject.getString("statusCode");
            if ("5001".equals(statusCode)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                setRecyclerView(jsonArray);

            } else if ("4003".equals(statusCode)) {
                LoginActivity.actionTo(this,true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Becomes true on the first 5001 detail reply and is never reset; the face and code actions
     * refuse to proceed until then.
     */
    private boolean isFreshSuccess=false;
    @Override
    public void showCurrentAlbumDetailResult(AlbumDetailEntity mAlbumDetailEntity) {
        // Only 5001 fills shareEntity and inviteAlbum; any other code except 4003 leaves both as
        // they were.
        if (5001 == mAlbumDetailEntity.getStatusCode()) {
            isFreshSuccess = true;
            shareEntity = new ShareEntity();
            shareEntity.setCode(mAlbumDetailEntity.getData().getInvitation_code());
            shareEntity.setText("共享相册-与爱的人分享生活照片");
            shareEntity.setTitle(mAlbumDetailEntity.getData().getName());
            shareEntity.setCoverImage(mAlbumDetailEntity.getData().getCover_img());
            shareEntity.setLogoImage(mAlbumDetailEntity.getData().getCover_img());
            // Concatenation with an empty string turns the count into text for the string setter,
            // so 3 becomes "3".
            inviteAlbum.setMember_sum(mAlbumDetailEntity.getData().getMember_sum()+"");
            inviteAlbum.setName(mAlbumDetailEntity.getData().getName());
            inviteAlbum.setInvitation_code(mAlbumDetailEntity.getData().getInvitation_code());
            inviteAlbum.setQrcode(mAlbumDetailEntity.getData().getQrcode());
        } else if (4003 == mAlbumDetailEntity.getStatusCode()) {
            LoginActivity.actionTo(this, true);
        }
    }

    private void shareForWechat() {
        // A null entity means no successful detail reply has arrived, so the user gets a toast
        // instead of a share.
        if(shareEntity==null){
            ToastUtils.showToast("当前网络不稳定，请重新进入");
            return;
        }

        // Without a cover URL no download is made and the app-wide MyApplication.ImagePath is
        // shared directly.
        if (TextUtils.isEmpty(shareEntity.getCoverImage())) {
            shareForGroup(MyApplication.ImagePath);
        } else {

            // The name is the current time in milliseconds plus ".jpg", so each share writes a
            // fresh file.
            String filename = System.currentTimeMillis() + ".jpg";
            String cashPath = SDCardUtils.getCurrentAppCashPath(this);
            File fileDir = new File(cashPath);
            // mkdirs returns false when the folder already exists, so isDirectory accepts that
            // case too; downLoadFile keeps the path that taskComplete later shares.
            if (fileDir.mkdirs() || fileDir.isDirectory()) {
                downLoadFile = new File(fileDir, filename);
            }
            // The task's key is the cover URL, which the three download callbacks compare against;
            // the result arrives later in onPre, taskComplete or taskFail rather than here.
            Aria.download(this)
                    .load(shareEntity.getCoverImage())
                    .setFilePath(downLoadFile.getPath())
                    .create();
        }
    }

    @Override
    public void showFailureResult(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * Each entry takes album_id as is and passes name and member_sum through
     * StringUtil.handleStringFormat. A missing key throws JSONException up to showAlbumListResult,
     * which prints it, and rows added before the throw stay in mList.
     */
    private void setRecyclerView(JSONArray jsonArray) throws JSONException {
        mList.clear();
        mAdapter.notifyDataSetChanged();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            InviteAlbum mInviteAlbum = new InviteAlbum();
            mInviteAlbum.setAlbum_id(jsonObject.getString("album_id"));
            mInviteAlbum.setName(StringUtil.handleStringFormat(jsonObject.getString("name")));
            mInviteAlbum.setMember_sum(StringUtil.handleStringFormat(jsonObject.getString("member_sum")));
            mList.add(mInviteAlbum);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Filled on each 5001 detail reply and passed, as this one object, to the face and code invite
     * screens.
     */
    private InviteAlbum inviteAlbum = new InviteAlbum();

    /**
     * Opens the face invite screen only after a successful detail reply; otherwise a toast asks
     * the user to go back.
     */
    private void actionToFace() {
        if(isFreshSuccess){
            InviteByFaceActivity.actionTo(this, inviteAlbum);
        }else{
            ToastUtils.showToast("邀请码获取失败，请返回上一页面");
        }

    }

    /**
     * Same gate as actionToFace, leading to the code invite screen.
     */
    private void actionToCode() {
        if(isFreshSuccess){
            InviteByCodeActivity.actionTo(this, inviteAlbum);
        }else{
            ToastUtils.showToast("邀请码获取失败，请返回上一页面");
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

    /**
     * Reached through the generated proxy before a download starts; the dialog shows only for the
     * cover download.
     */
    @Download.onPre
    protected void onPre(DownloadTask task) {
        if(task.getKey().equals(shareEntity.getCoverImage())) {
            if(loadingDialog == null){
                loadingDialog = new LoadingDialog(this,"");
            }
            loadingDialog.show();
        }
    }

    /**
     * Target file of the current cover download, set in shareForWechat before the task is created
     * and read again in taskComplete.
     */
    File downLoadFile = null;


    /**
     * When the cover finishes, closes the dialog and shares the downloaded file by its absolute
     * path.
     */
    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        if(task.getKey().equals(shareEntity.getCoverImage())) {
            if(loadingDialog!=null){
                loadingDialog.dismiss();
            }
            shareForGroup(downLoadFile.getAbsolutePath());
        }
    }

    /**
     * A failed cover download closes the dialog and says so; nothing is shared.
     */
    @Download.onTaskFail
    void taskFail(DownloadTask task) {
        if(task.getKey().equals(shareEntity.getCoverImage())) {
            if(loadingDialog!=null){
                loadingDialog.dismiss();
            }
            ToastUtils.showToast("分享失败");
        }
    }

    /**
     * Builds WeChat share parameters where the main image and the mini-program image use the same
     * path. The mini-program path carries the album's invitation code and the entity's token as
     * query parameters, so code ABC12 gives "album_code=ABC12&token=" followed by the token.
     */
    private void shareForGroup(String filePath){
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(10);
        shareParams.setTitle(shareEntity.getTitle());
        shareParams.setText(shareEntity.getText());
        shareParams.setImagePath(filePath);

        //进入小程序
        shareParams.setUrl("www.baidu.com");

        shareParams.setMiniProgramWithShareTicket(false);
        shareParams.setMiniProgramType(0);
        shareParams.setMiniProgramImagePath(filePath);
        shareParams.setMiniProgramPath("/pages/share/share-join/share-join?album_code=" + shareEntity.getCode() + "&token=" + shareEntity.getToken());
        //小程序原始ID
        shareParams.setMiniProgramUserName("YOUR_MINI_PROGRAM_ID");
        //调用的是 微信 分享
        JShareInterface.share(Wechat.Name, shareParams, mPlatActionListener);
    }


    /**
     * Share outcomes are only logged with the action or error code; the user sees no feedback from
     * here.
     */
    private PlatActionListener mPlatActionListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            LogUtil.e("========",""+action);
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            LogUtil.e("========",""+errorCode+"--"+error.toString());
        }

        @Override
        public void onCancel(Platform platform, int action) {
            LogUtil.e("========",""+action+"--"+"onCancel");
        }
    };
}
