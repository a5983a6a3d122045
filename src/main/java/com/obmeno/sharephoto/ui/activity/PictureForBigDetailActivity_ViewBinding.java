/*
 * Binds the recycler view, refresh layout and top bar of PictureForBigDetailActivity into its
 * fields, and sets them all back to null on unbind. Each view is looked up by id in the source
 * view and must exist with the expected type, otherwise the lookup fails. The unbinder holds the
 * activity only until unbind clears it, and a second unbind throws.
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

public class PictureForBigDetailActivity_ViewBinding implements Unbinder {
  private PictureForBigDetailActivity target;

  @UiThread
  public PictureForBigDetailActivity_ViewBinding(PictureForBigDetailActivity target) {
    // With no source view given, the lookup uses the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureForBigDetailActivity_ViewBinding(PictureForBigDetailActivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when the view is missing or has another type.
    target.pictureRecycler = Utils.findRequiredViewAsType(source, R.id.picture_recycler, "field 'pictureRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureForBigDetailActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pictureRecycler = null;
    target.refreshLayout = null;
    target.back = null;
  }
}
