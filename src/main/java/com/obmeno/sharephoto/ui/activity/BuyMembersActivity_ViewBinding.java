/*
 * Fills the plan screen's six view fields by id: top bar, progress widget, plan list, order button
 * and two labels. unbind nulls each one and can succeed only once.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.AnimationProgress;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class BuyMembersActivity_ViewBinding implements Unbinder {
  private BuyMembersActivity target;

  public BuyMembersActivity_ViewBinding(BuyMembersActivity target) {
    // Searches the activity's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BuyMembersActivity_ViewBinding(BuyMembersActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, and the message names
    // the field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TopBar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AnimationProgress.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.btUploadSpace = Utils.findRequiredViewAsType(source, R.id.bt_upload_space, "field 'btUploadSpace'", Button.class);
    target.tv_album_total = Utils.findRequiredViewAsType(source, R.id.tv_album_total, "field 'tv_album_total'", TextView.class);
    target.tv_album_use = Utils.findRequiredViewAsType(source, R.id.tv_album_use, "field 'tv_album_use'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyMembersActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the views can be released once unbinding is done.
    target.back = null;
    target.progress = null;
    target.recycler = null;
    target.btUploadSpace = null;
    target.tv_album_total = null;
    target.tv_album_use = null;
  }
}
