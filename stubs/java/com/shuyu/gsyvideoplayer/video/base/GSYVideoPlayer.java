package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * Stands in for GSYVideoPlayer's player view (com.shuyu.gsyvideoplayer, not served by any
 * registry here). Drawing video frames is rendering, which this stand-in does not do: the view
 * shows the thumbnail it is given, with a start/pause button and a full-screen button, keeps the
 * URL, and calls the callbacks in a player's order. Start posts the prepare to the main looper;
 * when it runs, onPrepared(url, title, player) is called, then playback starts (unless
 * startAfterPrepared is off) and the progress listener hears position 0 of an unknown (0)
 * duration. startWindowFullscreen lays a copy of this player over the activity and calls
 * onEnterFullscreen; leaving it calls onQuitFullscreen.
 */
public class GSYVideoPlayer extends FrameLayout {
    private static final String FULLSCREEN_TAG = "GSYVideoPlayer.fullscreen";
    private static final int NORMAL = 0;
    private static final int PREPARING = 1;
    private static final int PLAYING = 2;
    private static final int PAUSE = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FrameLayout thumbContainer;
    private final TextView startButton;
    private final TextView fullscreenButton;
    private final TextView lockButton;
    private String url;
    private final String title = "";
    private View thumbImageView;
    private GSYSampleCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    private GSYVideoProgressListener progressListener;
    private boolean startAfterPrepared = true;
    private boolean needLockFull;
    private boolean locked;
    private int state = NORMAL;
    /** On a full-window player: the player it was opened from. */
    private GSYVideoPlayer smallPlayer;
    private boolean clearFullscreenFlag;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = control(Gravity.CENTER);
        fullscreenButton = control(Gravity.BOTTOM | Gravity.END);
        fullscreenButton.setText("全屏");
        lockButton = control(Gravity.START | Gravity.CENTER_VERTICAL);
        startButton.setOnClickListener(v -> {
            if (state == PLAYING) {
                onVideoPause();
            } else if (state == PAUSE) {
                onVideoResume(false);
            } else if (state == NORMAL) {
                startPlayLogic();
            }
        });
        fullscreenButton.setOnClickListener(v -> {
            if (smallPlayer != null) {
                quitWindowFullscreen();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        lockButton.setOnClickListener(v -> {
            locked = !locked;
            updateControls();
            if (lockClickListener != null) {
                lockClickListener.onClick(v, locked);
            }
        });
        updateControls();
    }

    private TextView control(int gravity) {
        TextView view = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad * 3 / 2, pad, pad * 3 / 2, pad);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x99000000);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    private void updateControls() {
        startButton.setText(state == PLAYING ? "暂停" : state == PREPARING ? "加载中" : "播放");
        startButton.setVisibility(locked ? GONE : VISIBLE);
        fullscreenButton.setVisibility(locked ? GONE : VISIBLE);
        lockButton.setText(locked ? "解锁" : "锁定");
        lockButton.setVisibility(smallPlayer != null && needLockFull ? VISIBLE : GONE);
    }

    public void setUp(String url) {
        this.url = url;
    }

    /** Shows view (an ImageView with the cover) as the player's picture. */
    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = view;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.videoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        this.lockClickListener = listener;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        this.startAfterPrepared = startAfterPrepared;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        updateControls();
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    /** What the start button does first: prepare the URL, posted to the main looper. */
    public void startPlayLogic() {
        if (url == null || url.isEmpty()) {
            if (videoAllCallBack != null) {
                videoAllCallBack.onClickStartError(url, title, this);
            }
            return;
        }
        state = PREPARING;
        updateControls();
        mainHandler.post(this::prepared);
    }

    private void prepared() {
        if (state != PREPARING) {
            return;
        }
        getGSYVideoManager().prepare();
        state = startAfterPrepared ? PLAYING : PAUSE;
        updateControls();
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(url, title, this);
        }
        if (state == PLAYING) {
            reportProgress();
        }
    }

    /** Nothing is decoded, so the position is 0 and the duration unknown (0). */
    private void reportProgress() {
        if (progressListener != null) {
            progressListener.onProgress(0, 0, 0, 0);
        }
    }

    public void onVideoPause() {
        if (state == PLAYING) {
            state = PAUSE;
            updateControls();
        }
    }

    public void onVideoResume(boolean seek) {
        if (state == PAUSE) {
            state = PLAYING;
            updateControls();
            reportProgress();
        }
    }

    public void release() {
        state = NORMAL;
        getGSYVideoManager().releaseMediaPlayer();
        updateControls();
    }

    /** The full-window player laid over this player's activity, or null. */
    public GSYVideoPlayer getFullWindowPlayer() {
        return findFullWindowPlayer(getContext());
    }

    public static GSYVideoPlayer findFullWindowPlayer(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return null;
        }
        View content = activity.findViewById(android.R.id.content);
        return content == null ? null : (GSYVideoPlayer) content.findViewWithTag(FULLSCREEN_TAG);
    }

    /**
     * Lays a new player of this class (its (Context, AttributeSet) constructor) over the activity's content;
     * it takes over the URL, thumbnail, listeners and play state. statusBar hides the status bar
     * meanwhile; the app's screens have no framework action bar, so actionBar changes nothing.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        GSYVideoPlayer full = findFullWindowPlayer(activity);
        if (full != null) {
            return full;
        }
        try {
            full = getClass().getConstructor(Context.class, AttributeSet.class).newInstance(activity, null);
        } catch (ReflectiveOperationException e) {
            full = new GSYVideoPlayer(activity);
        }
        full.setTag(FULLSCREEN_TAG);
        full.smallPlayer = this;
        full.url = url;
        full.videoAllCallBack = videoAllCallBack;
        full.lockClickListener = lockClickListener;
        full.progressListener = progressListener;
        full.startAfterPrepared = startAfterPrepared;
        full.needLockFull = needLockFull;
        full.state = state;
        state = NORMAL;
        if (thumbImageView != null) {
            full.setThumbImageView(thumbImageView);
        }
        if (statusBar && (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.clearFullscreenFlag = true;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        full.updateControls();
        updateControls();
        if (full.state == PREPARING) {
            mainHandler.post(full::prepared);
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterFullscreen(url, title, full);
        }
        return full;
    }

    /** On a full-window player: removes it and gives the play state back to the small player. */
    public void quitWindowFullscreen() {
        GSYVideoPlayer small = smallPlayer;
        if (small == null || getParent() == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        Activity activity = findActivity(getContext());
        if (clearFullscreenFlag && activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        small.state = state;
        state = NORMAL;
        if (thumbImageView != null) {
            small.setThumbImageView(thumbImageView);
        }
        small.updateControls();
        if (small.state == PREPARING) {
            mainHandler.post(small::prepared);
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(url, title, small);
        }
    }

    /** Landscape opens the full-window player, portrait closes it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
            boolean hideActionBar, boolean hideStatusBar) {
        boolean isFull = findFullWindowPlayer(activity) != null;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isFull) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (isFull) {
            GSYVideoManager.backFromWindowFull(activity);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
