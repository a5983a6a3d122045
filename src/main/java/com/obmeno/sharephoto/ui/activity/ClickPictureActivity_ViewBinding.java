/*
 * Binds ClickPictureActivity's image view and its LandLayoutVideo player from the given root view
 * into the activity's fields, and unbind clears them. The target field is nulled on unbind, so a
 * second call throws instead of passing silently.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.LandLayoutVideo;

public class ClickPictureActivity_ViewBinding implements Unbinder {
  private ClickPictureActivity target;

  public ClickPictureActivity_ViewBinding(ClickPictureActivity target) {
    // Uses the window's decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ClickPictureActivity_ViewBinding(ClickPictureActivity target, View source) {
    this.target = target;

    target.item_picture = Utils.findRequiredViewAsType(source, R.id.item_picture, "field 'item_picture'", ImageView.class);
    // The layout must hold a LandLayoutVideo under this id. A missing view or another type makes
    // the lookup throw with the field name in the message.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", LandLayoutVideo.class);
  }

  @Override
  public void unbind() {
    ClickPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_picture = null;
    target.detailPlayer = null;
  }
}
