/*
 * Finds SelectShareAlbumActivity's views by id and assigns them to its fields, then sets those
 * fields back to null in unbind. The views bound are the top bar, the two album grids, the two
 * empty-state layouts, the submit text and the selection-count label. findRequiredViewAsType
 * throws if any id is absent from the source view or points to a view of another type, so the
 * layout must contain all seven. unbind clears target first, so a second call finds it null and
 * throws IllegalStateException rather than silently doing nothing.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class SelectShareAlbumActivity_ViewBinding implements Unbinder {
  private SelectShareAlbumActivity target;

  @UiThread
  public SelectShareAlbumActivity_ViewBinding(SelectShareAlbumActivity target) {
    // Uses the activity's decor view as the root that all seven ids are looked up under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectShareAlbumActivity_ViewBinding(SelectShareAlbumActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.shareRecycler = Utils.findRequiredViewAsType(source, R.id.share_recycler, "field 'shareRecycler'", RecyclerView.class);
    target.singleRecycler = Utils.findRequiredViewAsType(source, R.id.single_recycler, "field 'singleRecycler'", RecyclerView.class);
    target.ll_share_album = Utils.findRequiredViewAsType(source, R.id.ll_share_album, "field 'll_share_album'", LinearLayout.class);
    target.ll_single_album = Utils.findRequiredViewAsType(source, R.id.ll_single_album, "field 'll_single_album'", LinearLayout.class);
    target.tv_for_other = Utils.findRequiredViewAsType(source, R.id.tv_for_other, "field 'tv_for_other'", TextView.class);
    target.tv_select_picture_number = Utils.findRequiredViewAsType(source, R.id.tv_select_picture_number, "field 'tv_select_picture_number'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectShareAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind is caught at the null check above.
    this.target = null;

    target.topBar = null;
    target.shareRecycler = null;
    target.singleRecycler = null;
    target.ll_share_album = null;
    target.ll_single_album = null;
    target.tv_for_other = null;
    target.tv_select_picture_number = null;
  }
}
