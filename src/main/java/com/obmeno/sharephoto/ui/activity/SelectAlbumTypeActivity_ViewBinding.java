/*
 * Finds SelectAlbumTypeActivity's top bar and two create buttons by id and stores them in its
 * fields, and unbind sets those fields back to null. A missing id, or a view of the wrong type,
 * makes findRequiredViewAsType throw. After one unbind the stored target is null, so calling
 * unbind again throws IllegalStateException.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class SelectAlbumTypeActivity_ViewBinding implements Unbinder {
  private SelectAlbumTypeActivity target;

  @UiThread
  public SelectAlbumTypeActivity_ViewBinding(SelectAlbumTypeActivity target) {
    // Searches the activity's decor view, which contains every view inflated from its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAlbumTypeActivity_ViewBinding(SelectAlbumTypeActivity target, View source) {
    this.target = target;

    target.bt_create_member_album = Utils.findRequiredViewAsType(source, R.id.bt_create_member_album, "field 'bt_create_member_album'", TextView.class);
    target.bt_create_single_album = Utils.findRequiredViewAsType(source, R.id.bt_create_single_album, "field 'bt_create_single_album'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
  }

  @Override
  public void unbind() {
    SelectAlbumTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used up before the fields are cleared.
    this.target = null;

    target.bt_create_member_album = null;
    target.bt_create_single_album = null;
    target.topBar = null;
  }
}
