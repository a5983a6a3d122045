/*
 * Butterknife binding that finds tvContent and btFinish in the given root view, throwing if either
 * id is absent, and clears both fields on unbind. The one-argument constructor searches the
 * activity's decor view. Because the target reference is nulled on the first unbind, a second call
 * throws IllegalStateException.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;

public class InviteResultActivity_ViewBinding implements Unbinder {
  private InviteResultActivity target;

  @UiThread
  public InviteResultActivity_ViewBinding(InviteResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteResultActivity_ViewBinding(InviteResultActivity target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    target.btFinish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'btFinish'", Button.class);
  }

  @Override
  public void unbind() {
    InviteResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.btFinish = null;
  }
}
