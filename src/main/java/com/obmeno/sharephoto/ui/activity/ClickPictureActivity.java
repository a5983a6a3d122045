/*
 * Full-screen viewer for one picture or video passed in as a serialized extra. Type 1 loads the
 * path into an image view. Any other type hides the image and plays the path in a GSY video player
 * with a cover image. Playback setup goes through a GSYVideoOptionBuilder kept in a field and an
 * OrientationUtils that starts disabled and is re-enabled only while the player is unlocked. The
 * flags isPlay and isPause, set by the prepare callback and the pause/resume lifecycle, decide
 * whether onDestroy releases the player and whether configuration changes reach it. Tapping the
 * outer container closes the screen.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SeekParameters;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.ClickPictureEntity;
import com.obmeno.sharephoto.ui.widget.LandLayoutVideo;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class ClickPictureActivity extends BaseActivity {

    @BindView(R.id.item_picture) ImageView item_picture;
    @BindView(R.id.detail_player) LandLayoutVideo detailPlayer;

    private ClickPictureEntity pictureEntity;

    private OrientationUtils orientationUtils;
    private GSYVideoOptionBuilder gsyVideoOption;

    /**
     * True between onPause and the next onResume. It stops configuration changes from being
     * forwarded to a paused player.
     */
    private boolean isPause;
    /**
     * Set once the video has prepared and never reset. Until then onDestroy does not release the
     * player.
     */
    private boolean isPlay;

    public static void actionTo(Context context, ClickPictureEntity pictureEntity) {
        Intent intent = new Intent(context, ClickPictureActivity.class);
        intent.putExtra("pictureEntity", pictureEntity);
        context.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_click_picture;
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.BLACK);
        StatusBarUtils.StatusBarLightMode(this);

        pictureEntity = (ClickPictureEntity) getIntent().getSerializableExtra("pictureEntity");
        // Without the extra nothing is shown, but the container click below still closes the
        // screen.
        if(pictureEntity != null) {
            if(pictureEntity.getType()==1) {
                showPicture();
            } else {
                showVideo();
            }
        }
        findViewById(R.id.item_container).setOnClickListener(view -> finish());
    }

    /**
     * Order matters: initVideoPlayer creates gsyVideoOption and orientationUtils, which the
     * builder chain below and the callbacks rely on.
     */
    private void showVideo() {
        item_picture.setVisibility(View.GONE);
        detailPlayer.setVisibility(View.VISIBLE);
        //视频播放器配置
        initVideoPlayer();

        // The cover is a separate ImageView handed to the player as its thumbnail view. Glide
        // fills it asynchronously, so the cover can appear after the player is already visible.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //显示封面
        Glide.with(this)
                .load(pictureEntity.getThumbImage())
                .into(imageView);
        //封面，播放地址，设置
        gsyVideoOption.setThumbImageView(imageView)
                .setUrl(pictureEntity.getPath())
                .build(detailPlayer);
    }

    private void showPicture() {
        item_picture.setVisibility(View.VISIBLE);
        detailPlayer.setVisibility(View.GONE);
        Glide.with(this)
                .load(pictureEntity.getPath())
                .into(item_picture);
    }

    /**
     * The builder is built into detailPlayer here and again in showVideo. The second build applies
     * the cover view and URL on top of the options set here, because the same builder instance
     * carries both.
     */
    private void initVideoPlayer() {
        //横竖屏切换
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //关闭自动旋转
        orientationUtils.setEnable(false);

        gsyVideoOption = new GSYVideoOptionBuilder();
        // Playback starts as soon as preparation ends, without caching while playing. Sensor
        // rotation and size-based auto full screen are off, and full screen gets a lock control
        // whose state feeds the lock listener below.
        gsyVideoOption.setStartAfterPrepared(true)
                //是否可以滑动调整
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        Debuger.printfError("***** onPrepared **** " + objects[0]);
                        Debuger.printfError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        // Rotation stays off after prepare; only the lock listener turns it on.
                        orientationUtils.setEnable(false);
                        // From here on, onDestroy releases the player and configuration changes
                        // are forwarded to it.
                        isPlay = true;
                        // Only the ExoPlayer-backed manager takes this setting. NEXT_SYNC makes a
                        // seek land on the next sync frame at or after the target instead of
                        // decoding to the exact position.
                        if (detailPlayer.getGSYVideoManager().getPlayer() instanceof Exo2PlayerManager) {
                            ((Exo2PlayerManager) detailPlayer.getGSYVideoManager().getPlayer()).setSeekParameter(SeekParameters.NEXT_SYNC);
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
                            // Leaving full screen returns the orientation helper to portrait.
                            orientationUtils.backToProtVideo();
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // Unlocked (lock false) enables rotation and locked disables it, so a
                        // locked full-screen view keeps its orientation.
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition,
                            int duration) {

                    }
                })
                .build(detailPlayer);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a player that reached prepare is released. getCurPlay picks the full-window player
        // when one exists, so the instance on screen is the one released.
        if (isPlay) {
            getCurPlay().release();
        }
        // The orientation listener holds this activity, so it is let go with it.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first returns to portrait. If a window full-screen player is showing,
        // backFromWindowFull leaves it and consumes the press, so the activity stays open;
        // otherwise the activity closes.
        if (orientationUtils != null) {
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
        // Skipped before prepare and while paused, so only a live, resumed player reacts to
        // rotation or size changes.
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void onPause() {
        // detailPlayer is bound even when hidden, so this call also runs when a picture is shown.
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    /**
     * Returns the separate full-window player while one exists, else the inline player, so pause
     * and release act on whichever instance is on screen.
     */
    private GSYVideoPlayer getCurPlay() {
        if (detailPlayer.getFullWindowPlayer() != null) {
            return detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }


}
