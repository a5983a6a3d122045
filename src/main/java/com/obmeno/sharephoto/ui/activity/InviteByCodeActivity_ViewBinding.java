/*
 * Finds the three views that InviteByCodeActivity binds, by id, under the given root (the decor
 * view when no root is passed) and assigns them to its fields. A missing or mistyped view throws
 * and names the field. unbind nulls them and may be called once; a second call throws
 * IllegalStateException.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class InviteByCodeActivity_ViewBinding implements Unbinder {
  private InviteByCodeActivity target;

  public InviteByCodeActivity_ViewBinding(InviteByCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteByCodeActivity_ViewBinding(InviteByCodeActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    target.btCopy = Utils.findRequiredViewAsType(source, R.id.bt_copy, "field 'btCopy'", Button.class);
  }

  @Override
  public void unbind() {
    InviteByCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvInviteCode = null;
    target.btCopy = null;
  }
}
