/*
 * Binds the fragment's recycler, refresh layout and upload-progress views from the inflated
 * layout, and routes both upload buttons to onViewClicked. unbind then clears every one of these
 * references and click listeners.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;

public class AlbumMessageFragment_ViewBinding implements Unbinder {
  private AlbumMessageFragment target;

  private View btUploadPhotoView;

  private View btUploadVideoView;

  /**
   * findRequiredView fails at bind time if any of these ids is absent from the layout.
   */
  public AlbumMessageFragment_ViewBinding(final AlbumMessageFragment target, View source) {
    this.target = target;

    target.singleRecycler = Utils.findRequiredViewAsType(source, R.id.single_recycler, "field 'singleRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", ProgressBar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.output_info, "field 'textView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_upload_photo, "method 'onViewClicked'");
    btUploadPhotoView = view;
    // A debouncing listener, so a quick repeat tap does not run onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_upload_video, "method 'onViewClicked'");
    btUploadVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumMessageFragment target = this.target;
    // A second call to unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleRecycler = null;
    target.refreshLayout = null;
    target.imageView = null;
    target.bar = null;
    target.textView = null;

    // The listeners are removed so the buttons no longer hold this binding or the fragment.
    btUploadPhotoView.setOnClickListener(null);
    btUploadPhotoView = null;
    btUploadVideoView.setOnClickListener(null);
    btUploadVideoView = null;
  }
}
