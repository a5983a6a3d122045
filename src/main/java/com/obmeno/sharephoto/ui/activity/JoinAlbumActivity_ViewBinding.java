/*
 * Butterknife binding that finds the top bar and the scan and code buttons in the given root view
 * and writes them into JoinAlbumActivity's fields, throwing if any id is missing. It sets no click
 * listeners, since the activity wires them itself in initListener. unbind nulls the three fields
 * and throws IllegalStateException if the bindings were already cleared.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class JoinAlbumActivity_ViewBinding implements Unbinder {
  private JoinAlbumActivity target;

  @UiThread
  public JoinAlbumActivity_ViewBinding(JoinAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinAlbumActivity_ViewBinding(JoinAlbumActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.bt_join_by_scan = Utils.findRequiredViewAsType(source, R.id.bt_join_by_scan, "field 'bt_join_by_scan'", Button.class);
    target.bt_join_by_code = Utils.findRequiredViewAsType(source, R.id.bt_join_by_code, "field 'bt_join_by_code'", Button.class);
  }

  @Override
  public void unbind() {
    JoinAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.bt_join_by_scan = null;
    target.bt_join_by_code = null;
  }
}
