/*
 * Binds the four views that CheckAlbumByTimeActivity declares with @BindView. The constructor
 * looks each one up by resource id in the given root view and writes it into the activity's field,
 * and unbind nulls those fields again. The target reference doubles as the "still bound" flag, so
 * a binding can be cleared only once.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class CheckAlbumByTimeActivity_ViewBinding implements Unbinder {
  private CheckAlbumByTimeActivity target;

  public CheckAlbumByTimeActivity_ViewBinding(CheckAlbumByTimeActivity target) {
    // With no root given, lookups run against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CheckAlbumByTimeActivity_ViewBinding(CheckAlbumByTimeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, rather than leaving the field null.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.back, "field 'topBar'", TopBar.class);
    target.tv_album_time = Utils.findRequiredViewAsType(source, R.id.tv_album_time, "field 'tv_album_time'", TextView.class);
    target.timeRecycler = Utils.findRequiredViewAsType(source, R.id.time_recycler, "field 'timeRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CheckAlbumByTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call hits the exception above.
    this.target = null;

    target.topBar = null;
    target.tv_album_time = null;
    target.timeRecycler = null;
    target.refreshLayout = null;
  }
}
