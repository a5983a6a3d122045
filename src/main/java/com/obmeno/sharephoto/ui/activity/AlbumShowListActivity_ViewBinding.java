/*
 * Fills the list screen's top bar, grid and refresh-layout fields with views found by id, and
 * nulls them again in unbind, which can succeed only once.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class AlbumShowListActivity_ViewBinding implements Unbinder {
  private AlbumShowListActivity target;

  public AlbumShowListActivity_ViewBinding(AlbumShowListActivity target) {
    // Searches the activity window's decor view, so the content view must already be set for the
    // ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumShowListActivity_ViewBinding(AlbumShowListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the error names the
    // field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TopBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AlbumShowListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.back = null;
    target.recycler = null;
    target.refreshLayout = null;
  }
}
