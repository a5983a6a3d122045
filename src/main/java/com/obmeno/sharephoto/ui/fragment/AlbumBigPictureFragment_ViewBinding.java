/*
 * Binds the fragment's picture list and refresh layout from its root view and clears both on
 * unbind, which can run only once per binding.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;

public class AlbumBigPictureFragment_ViewBinding implements Unbinder {
  private AlbumBigPictureFragment target;

  public AlbumBigPictureFragment_ViewBinding(AlbumBigPictureFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has another type.
    target.pictureRecycler = Utils.findRequiredViewAsType(source, R.id.picture_recycler, "field 'pictureRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AlbumBigPictureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind hits the
    // IllegalStateException check above.
    this.target = null;

    target.pictureRecycler = null;
    target.refreshLayout = null;
  }
}
