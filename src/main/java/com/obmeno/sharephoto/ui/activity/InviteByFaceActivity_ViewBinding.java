/*
 * Finds the six views that InviteByFaceActivity binds, by id, under the given root and assigns
 * them to its fields. These include llQcode, the layout that is drawn into the saved picture, and
 * btSave, which the save flow disables and re-enables. The one-argument form uses the window's
 * decor view as the root. A missing or mistyped view throws and names the field. unbind nulls
 * every field and clears target, so a second call throws IllegalStateException.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class InviteByFaceActivity_ViewBinding implements Unbinder {
  private InviteByFaceActivity target;

  public InviteByFaceActivity_ViewBinding(InviteByFaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteByFaceActivity_ViewBinding(InviteByFaceActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tvAlbumName'", TextView.class);
    target.tvMemberNumber = Utils.findRequiredViewAsType(source, R.id.tv_member_number, "field 'tvMemberNumber'", TextView.class);
    target.ivQcode = Utils.findRequiredViewAsType(source, R.id.iv_qcode, "field 'ivQcode'", ImageView.class);
    target.llQcode = Utils.findRequiredViewAsType(source, R.id.ll_qcode, "field 'llQcode'", LinearLayout.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
  }

  @Override
  public void unbind() {
    InviteByFaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvAlbumName = null;
    target.tvMemberNumber = null;
    target.ivQcode = null;
    target.llQcode = null;
    target.btSave = null;
  }
}
