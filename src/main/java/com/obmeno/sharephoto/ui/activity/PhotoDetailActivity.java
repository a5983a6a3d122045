/*
 * Shows one album item, chosen by album_id and img_id, as either a picture or a video, together
 * with its time, address and comments. initData sets up the shared video options and the tag, face
 * and comment lists, then sends the detail request. The reply comes back to
 * showPictureDetailResult, and setData fills the views, rebuilds the player with the video URL and
 * a thumbnail, and refills the comment list in place. isPlay is set once the player is prepared,
 * and isPause is kept by onPause and onResume. Together they decide whether rotation is forwarded
 * to the player and whether the player is released on destroy. orientationUtils is shared by the
 * player callbacks, the lock listener, the fullscreen button and back handling.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;
import cn.brinevo.common_core.utils.DateUtil;
import cn.brinevo.common_core.utils.StringUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.android.exoplayer2.SeekParameters;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.Person;
import com.obmeno.sharephoto.entity.bean.CommentListBean;
import com.obmeno.sharephoto.ui.adapter.CommentAdapter;
import com.obmeno.sharephoto.ui.adapter.PhotoNoNameAdapter;
import com.obmeno.sharephoto.ui.adapter.SimpleAdapter;
import com.obmeno.sharephoto.ui.contract.PhotoDetailContract;
import com.obmeno.sharephoto.ui.presenter.PhotoDetailPresenter;
import com.obmeno.sharephoto.ui.widget.LandLayoutVideo;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class PhotoDetailActivity extends BaseActivity<PhotoDetailPresenter> implements PhotoDetailContract.View {
    @BindView(R.id.back)
    TopBar topBar;
    @BindView(R.id.frend_recycler)
    RecyclerView frendRecycler;
    @BindView(R.id.tag_recycler)
    RecyclerView tagRecycler;
    @BindView(R.id.comment_recycler)
    RecyclerView commentRecycler;
    @BindView(R.id.iv_photo_detail)
    ImageView ivPhotoDetail;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.detail_player)
    LandLayoutVideo detailPlayer;

    private PhotoDetailPresenter mPresenter = new PhotoDetailPresenter();
    private PhotoNoNameAdapter mAdapter;
    private SimpleAdapter mTagAdapter;
    /**
     * Face entries filled by initTagRecycler and shown through mAdapter.
     */
    private List<Person> mList = new ArrayList<>();
    /**
     * Tag rows, one map per tag holding a "content" value.
     */
    private List<Map<String, String>> mTagList = new ArrayList<>();
    private String album_id;
    private String img_id;
    /**
     * Shared by reference with commentAdapter; setData clears and refills it in place.
     */
    private List<CommentListBean> commentList = new ArrayList<>();
    private CommentAdapter commentAdapter;
    /**
     * True between onPause and onResume; while it is set, configuration changes are not forwarded
     * to the player.
     */
    private boolean isPause;
    /**
     * Set in onPrepared once a video is ready; it gates the release in onDestroy and the rotation
     * handling in onConfigurationChanged.
     */
    private boolean isPlay;
    private OrientationUtils orientationUtils;
    /**
     * Kept after initVideoPlayer so that setVideoPlayer can rebuild the player with the same
     * settings plus a URL and a thumbnail.
     */
    private GSYVideoOptionBuilder gsyVideoOption;
    /**
     * Holds the value of "types" from the reply: 1 shows the picture, and any other value shows
     * the player.
     */
    private int mType = 1;
    private String video_url = "";

    public static void actionTo(Context context, String album_id, String img_id) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra("album_id", album_id);
        intent.putExtra("img_id", img_id);
        context.startActivity(intent);
    }


    @Override
    protected void onPause() {
        // getCurPlay sends the pause to the fullscreen player when one is open, and otherwise to
        // the inline one.
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        getCurPlay().onVideoResume(false);
        super.onResume();
        isPause = false;
        mPresenter.attachView(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a player that has reached onPrepared is released.
        if (isPlay) {
            getCurPlay().release();
        }
        // The orientation listener holds this activity, so it is let go with it.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        mPresenter.detachView();
    }

    @Override
    protected void initParams() {
        album_id = getIntent().getStringExtra("album_id");
        img_id = getIntent().getStringExtra("img_id");

    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);

        // initVideoPlayer creates gsyVideoOption and orientationUtils, which setVideoPlayer and
        // the listeners use later.
        initVideoPlayer();
        initRecyclerView();
        requestPictureDetail();
    }

    private void initVideoPlayer() {
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始不可点击旋转
        orientationUtils.setEnable(false);

        gsyVideoOption = new GSYVideoOptionBuilder();
        // Auto rotation, the landscape lock, size-based fullscreen, the fullscreen animation and
        // cache-while-playing are all off, and the fullscreen lock button is on.
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Logs the first two extra arguments, so the player is expected to pass at
                        // least two.
                        Debuger.printfError("***** onPrepared **** " + objects[0]);
                        Debuger.printfError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        // Rotation stays disabled after preparing; in this code, only the lock
                        // listener turns it on.
                        orientationUtils.setEnable(false);
                        isPlay = true;
                        // When the playback engine is Exo2PlayerManager, seeks snap to the next
                        // sync frame rather than to the exact position.
                        if (detailPlayer.getGSYVideoManager().getPlayer() instanceof Exo2PlayerManager) {
                            ((Exo2PlayerManager) detailPlayer.getGSYVideoManager().getPlayer())
                                    .setSeekParameter(SeekParameters.NEXT_SYNC);
                            Debuger.printfError("***** setSeekParameter **** ");
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        Debuger.printfError("***** onEnterFullscreen **** ");
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        Debuger.printfError("***** onAutoComplete **** ");
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                        Debuger.printfError("***** onClickStartError **** ");
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            // Calls backToProtVideo so the orientation returns along with the
                            // inline player.
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking the fullscreen player disables rotation and unlocking enables it, which
                // matters because onConfigurationChanged passes orientationUtils to the player.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
            }
        }).build(detailPlayer);
    }

    @Override
    protected void initListener() {
        topBar.setBackClickListener(() -> finish());
        //外部辅助的旋转，帮助全屏
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                detailPlayer.startWindowFullscreen(PhotoDetailActivity.this, false, true);
            }
        });
    }

    @Override
    public void showPictureDetailResult(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String statusCode = jsonObject.getString("statusCode");
            String msg = jsonObject.getString("msg");
            // "msg" is required even though only statusCode is checked. Its absence throws and
            // drops the whole response, which shows as a failure. Only "5001" updates the screen,
            // and "4003" opens LoginActivity.
            if ("5001".equals(statusCode)) {
                JSONObject jsonObj = jsonObject.getJSONObject("data");
                setData(jsonObj);

            } else if ("4003".equals(statusCode)) {
                LoginActivity.actionTo(this, true);
            }
        } catch (JSONException e) {
            // A malformed reply or a missing key also shows its message as a toast.
            e.printStackTrace();
            showFailureResult(e.getMessage());
        }


    }

    private void setData(JSONObject jsonObj) throws JSONException {
        // comment_list is read before any view is touched, so a reply without it changes nothing
        // on screen.
        JSONArray comment_list = jsonObj.getJSONArray("comment_list");
        mType = jsonObj.getInt("types");
        if (mType == 1) {
            ivPhotoDetail.setVisibility(View.VISIBLE);
            detailPlayer.setVisibility(View.GONE);
        } else {
            ivPhotoDetail.setVisibility(View.GONE);
            detailPlayer.setVisibility(View.VISIBLE);
        }
        // video_url and img_url are both required whatever the type, and the picture URL also
        // serves as the video thumbnail.
        video_url = jsonObj.getString("video_url");
        String urlStr = StringUtil.handleStringFormat(jsonObj.getString("img_url"));
        Glide.with(this)
                .load(urlStr)
                .into(ivPhotoDetail);

        // The player is rebuilt on every reply, even when the picture is shown and the player is
        // hidden.
        setVideoPlayer(video_url, urlStr);
        // Rebuilt from scratch on each response; each comment shows its realname, content and
        // time.
        commentList.clear();
        for (int i = 0; i < comment_list.length(); i++) {
            // Each entry goes through its JSON string into Gson, so the field mapping follows
            // CommentListBean.
            commentList.add(new Gson().fromJson(comment_list.getJSONObject(i).toString(), CommentListBean.class));
        }
        commentAdapter.notifyDataSetChanged();
        // exif_time is read after the comments are refreshed, so a missing time leaves the new
        // comments shown but the time and address unchanged.
        String time = DateUtil.changeStampToStandrdTime(jsonObj.getString("exif_time"), DateUtil.TYPE__CHINES_YYYY_MM_DD_HH_MM);
        tvAddress.setText(StringUtil.handleStringFormat(jsonObj.getString("img_address")));
        tvTime.setText(time);
    }

    private void setVideoPlayer(String url, String imgUrl) {
        // A new ImageView is made on each call and handed to the options as the thumbnail. build
        // then applies all the earlier options, together with the new URL, to detailPlayer.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this)
                .load(imgUrl)
                .into(imageView);
        gsyVideoOption.setThumbImageView(imageView)
                .setUrl(url)
                .build(detailPlayer);
    }

    @Override
    public void showFailureResult(String msg) {
        ToastUtils.showToast(msg);
    }


    private void initRecyclerView() {
        // initTagRecycler also fills mList with the face entries, so it has to run before
        // initFriendsRecycler builds mAdapter on that list.
        initTagRecycler();
        initFriendsRecycler();
        initCommentRecycler();

    }

    private void initTagRecycler() {
        // Three tag rows, each with the same fixed content.
        for (int i = 0; i < 3; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("content", "花满楼");
            mTagList.add(map);
        }
        mTagAdapter = new SimpleAdapter(mTagList, true);
        tagRecycler.setFocusable(false);
        tagRecycler.setNestedScrollingEnabled(false);
        // Tags run in one horizontal row, with vertical scrolling off.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        tagRecycler.setLayoutManager(layoutManager);
        tagRecycler.setAdapter(mTagAdapter);

        // Three face entries, each with the same fixed head-image address.
        for (int i = 0; i < 3; i++) {
            Person person = new Person();
            person.setHeadImage("https://timgsa.baidu.com/timg?image" + "&quality=80&size=b9999_10000&" + "sec=1585647794583&di=93dc289b39d4b9df2ab4ffc4998dd18e&" + "imgtype=0&src=http%3A%2F%2Fwww.17qq.com%2Fimg_qqtouxiang%2F88336908.jpeg");
            mList.add(person);
        }
    }

    /**
     * 初始化人脸回收器
     */
    private void initFriendsRecycler() {
        mAdapter = new PhotoNoNameAdapter(this, mList, false);
        frendRecycler.setFocusable(false);
        frendRecycler.setNestedScrollingEnabled(false);
        // Faces sit in a four-column grid that does not scroll vertically on its own.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        frendRecycler.setLayoutManager(layoutManager);
        frendRecycler.setAdapter(mAdapter);
        // Glide is paused while the grid moves and resumed when it goes idle.
        frendRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //恢复Glide加载图片
                    Glide.with(PhotoDetailActivity.this).resumeRequests();
                } else {
                    //禁止Glide加载图片
                    Glide.with(PhotoDetailActivity.this).pauseRequests();
                }
            }
        });
    }

    /**
     * 请求接口数据
     */
    private void requestPictureDetail() {
        // Sends the two ids read in initParams.
        Map<String, String> map = new HashMap<>();
        map.put("album_id", album_id);
        map.put("img_id", img_id);
        mPresenter.requestPictureDetail(map);
    }

    /**
     * 初始化评论回收器
     */
    private void initCommentRecycler() {
        commentRecycler.setFocusable(false);
        commentRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The adapter keeps commentList itself, so setData must clear and refill that same list
        // rather than assign a new one.
        commentAdapter = new CommentAdapter(commentList);
        commentRecycler.setLayoutManager(layoutManager);
        commentRecycler.setAdapter(commentAdapter);
    }

    private GSYVideoPlayer getCurPlay() {
        // When a fullscreen copy of the player is open, calls go to it instead of to the inline
        // view.
        if (detailPlayer.getFullWindowPlayer() != null) {
            return detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            // The orientation is restored first. If backFromWindowFull then reports that it left
            // fullscreen, the press is used up and the activity stays open.
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_photo_detail;
    }
}
