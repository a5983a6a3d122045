/*
 * Binds the three views of AlbumBigPictureActivity and releases them again. The constructors look
 * up topbar, pictureRecycler and refreshLayout by id, either in a given view or in the window's
 * decor view, and write them into the activity's package-visible fields; unbind sets those fields
 * back to null. The binding keeps a reference to the activity until unbind runs, and unbind works
 * only once.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class AlbumBigPictureActivity_ViewBinding implements Unbinder {
  private AlbumBigPictureActivity target;

  @UiThread
  public AlbumBigPictureActivity_ViewBinding(AlbumBigPictureActivity target) {
    // With no source view given, the window's decor view is searched, so the layout must already
    // be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumBigPictureActivity_ViewBinding(AlbumBigPictureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and uses the
    // quoted field name in the message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.pictureRecycler = Utils.findRequiredViewAsType(source, R.id.picture_recycler, "field 'pictureRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumBigPictureActivity target = this.target;
    // A second call finds target already cleared by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.pictureRecycler = null;
    target.refreshLayout = null;
  }
}
