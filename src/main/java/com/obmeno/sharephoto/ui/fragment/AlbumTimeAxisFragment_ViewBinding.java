/*
 * Connects the fragment's two view fields to views found by id in the inflated layout, and later
 * disconnects them. The constructor looks up picture_recycler and refreshLayout in source and
 * assigns them; unbind sets both fields to null and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;

public class AlbumTimeAxisFragment_ViewBinding implements Unbinder {
  private AlbumTimeAxisFragment target;

  public AlbumTimeAxisFragment_ViewBinding(AlbumTimeAxisFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // field name goes into that error.
    target.pictureRecycler = Utils.findRequiredViewAsType(source, R.id.picture_recycler, "field 'pictureRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AlbumTimeAxisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any repeated call.
    this.target = null;

    target.pictureRecycler = null;
    target.refreshLayout = null;
  }
}
