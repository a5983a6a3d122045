/*
 * Binds four views of JoinByCodeActivity to its fields by resource id and later clears them. The
 * one-argument constructor searches the activity window's decor view, while the two-argument form
 * takes any root view. unbind nulls every bound field and works once: a second call throws
 * IllegalStateException.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class JoinByCodeActivity_ViewBinding implements Unbinder {
  private JoinByCodeActivity target;

  public JoinByCodeActivity_ViewBinding(JoinByCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JoinByCodeActivity_ViewBinding(JoinByCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type, so the layout must contain all four views.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TopBar.class);
    target.etAlbumName = Utils.findRequiredViewAsType(source, R.id.et_album_name, "field 'etAlbumName'", EditText.class);
    target.tvFailureCode = Utils.findRequiredViewAsType(source, R.id.tv_failure_code, "field 'tvFailureCode'", AppCompatTextView.class);
    target.btInviteCode = Utils.findRequiredViewAsType(source, R.id.bt_invite_code, "field 'btInviteCode'", Button.class);
  }

  @Override
  public void unbind() {
    JoinByCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.back = null;
    target.etAlbumName = null;
    target.tvFailureCode = null;
    target.btInviteCode = null;
  }
}
