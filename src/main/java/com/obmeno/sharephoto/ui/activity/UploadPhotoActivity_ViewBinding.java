/*
 * Connects UploadPhotoActivity's view fields to the views with matching ids under a root view, and
 * sends clicks on the picture, video and more-option rows to its onClick. The one-argument
 * constructor uses the window's decor view as that root. unbind clears every field and click
 * listener and works only once; a second call throws IllegalStateException.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class UploadPhotoActivity_ViewBinding implements Unbinder {
  private UploadPhotoActivity target;

  /**
   * The three clickable views are kept so that unbind can remove the listeners set on them.
   */
  private View llUploadPictureView;

  private View llUploadVideoView;

  private View llMoreOptionView;

  public UploadPhotoActivity_ViewBinding(UploadPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails when the id is missing or the view has the wrong type, and the
   * quoted field name appears in the error.
   */
  public UploadPhotoActivity_ViewBinding(final UploadPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.rl_Head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_Head'", RecyclerView.class);
    target.rl_Picture = Utils.findRequiredViewAsType(source, R.id.rl_picture, "field 'rl_Picture'", RecyclerView.class);
    target.tv_picture_videoNumber = Utils.findRequiredViewAsType(source, R.id.tv_picture_video_number, "field 'tv_picture_videoNumber'", TextView.class);
    target.tv_create_album = Utils.findRequiredViewAsType(source, R.id.tv_create_album, "field 'tv_create_album'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_picture, "field 'll_upload_picture' and method 'onClick'");
    target.ll_upload_picture = Utils.castView(view, R.id.ll_upload_picture, "field 'll_upload_picture'", LinearLayout.class);
    llUploadPictureView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // starts one storage check, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload_video, "field 'll_upload_video' and method 'onClick'");
    target.ll_upload_video = Utils.castView(view, R.id.ll_upload_video, "field 'll_upload_video'", LinearLayout.class);
    llUploadVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_option, "field 'llMoreOption' and method 'onClick'");
    target.llMoreOption = Utils.castView(view, R.id.ll_more_option, "field 'llMoreOption'", LinearLayout.class);
    llMoreOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", ProgressBar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.output_info, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    UploadPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.topBar = null;
    target.rl_Head = null;
    target.rl_Picture = null;
    target.tv_picture_videoNumber = null;
    target.tv_create_album = null;
    target.ll_upload_picture = null;
    target.ll_upload_video = null;
    target.llMoreOption = null;
    target.refreshLayout = null;
    target.imageView = null;
    target.bar = null;
    target.textView = null;

    // Listeners are removed through the kept views, since the activity's fields are already null.
    llUploadPictureView.setOnClickListener(null);
    llUploadPictureView = null;
    llUploadVideoView.setOnClickListener(null);
    llUploadVideoView = null;
    llMoreOptionView.setOnClickListener(null);
    llMoreOptionView = null;
  }
}
