/*
 * Fills the time-axis screen's top bar and frame fields with views found by id, and nulls them in
 * unbind, which works only once.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class AlbumTimeAxisActivity_ViewBinding implements Unbinder {
  private AlbumTimeAxisActivity target;

  public AlbumTimeAxisActivity_ViewBinding(AlbumTimeAxisActivity target) {
    // Looks views up in the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumTimeAxisActivity_ViewBinding(AlbumTimeAxisActivity target, View source) {
    this.target = target;

    // The field topBar is bound to the view whose id is back; a missing or mistyped view throws an
    // error that names the field.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.back, "field 'topBar'", TopBar.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AlbumTimeAxisActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.frameLayout = null;
  }
}
