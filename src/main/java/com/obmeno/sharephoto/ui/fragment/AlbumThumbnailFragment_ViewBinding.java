/*
 * Binds the grid and refresh views of AlbumThumbnailFragment's layout into its fields by id, and
 * nulls them on unbind. findRequiredViewAsType throws when a view is missing or has the wrong
 * type.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;

public class AlbumThumbnailFragment_ViewBinding implements Unbinder {
  private AlbumThumbnailFragment target;

  public AlbumThumbnailFragment_ViewBinding(AlbumThumbnailFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AlbumThumbnailFragment target = this.target;
    // The first unbind clears target, so any repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
  }
}
