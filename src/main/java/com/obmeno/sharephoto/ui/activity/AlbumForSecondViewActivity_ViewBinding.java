/*
 * Looks up the activity's recycler, refresh layout and top bar by id inside a root view and stores
 * them in its fields. unbind clears those fields again and can be called only once.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class AlbumForSecondViewActivity_ViewBinding implements Unbinder {
  private AlbumForSecondViewActivity target;

  public AlbumForSecondViewActivity_ViewBinding(AlbumForSecondViewActivity target) {
    // With no root given, the window's decor view is used, so the ids are searched across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumForSecondViewActivity_ViewBinding(AlbumForSecondViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another type; the
    // quoted field name goes into that error message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
  }

  @Override
  public void unbind() {
    AlbumForSecondViewActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
    target.topbar = null;
  }
}
