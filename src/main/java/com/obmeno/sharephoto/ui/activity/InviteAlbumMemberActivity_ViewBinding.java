/*
 * Looks up by id, under the given root, the four views that InviteAlbumMemberActivity marks with
 * @BindView, and stores them in its fields. If a view is missing or has the wrong type,
 * findRequiredViewAsType throws and names the quoted field. The one-argument constructor uses the
 * window's decor view as the root. unbind nulls the fields and clears target, so a second call
 * throws IllegalStateException.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class InviteAlbumMemberActivity_ViewBinding implements Unbinder {
  private InviteAlbumMemberActivity target;

  public InviteAlbumMemberActivity_ViewBinding(InviteAlbumMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteAlbumMemberActivity_ViewBinding(InviteAlbumMemberActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.bt_confirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    target.iv_select_all = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'iv_select_all'", CheckBox.class);
  }

  @Override
  public void unbind() {
    InviteAlbumMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.recycler = null;
    target.bt_confirm = null;
    target.iv_select_all = null;
  }
}
