package com.obmeno.sharephoto.network.oss;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of a screen that show an upload: the picture, its progress bar and a text line, with
 * the activity whose UI thread owns them.
 */
public class UIDisplayer {

    private ImageView mImageView;
    private ProgressBar mBar;
    private TextView mInfoView;
    private Activity mActivity;

    public UIDisplayer(ImageView imageView, ProgressBar bar, TextView infoView, Activity activity) {
        this.mImageView = imageView;
        this.mBar = bar;
        this.mInfoView = infoView;
        this.mActivity = activity;
    }
}
