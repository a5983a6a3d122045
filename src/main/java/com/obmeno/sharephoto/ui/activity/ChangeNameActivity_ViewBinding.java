/*
 * Fills the nickname screen's top bar, send button and name field with views found by id, and
 * nulls them in unbind, which throws if it is called twice.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class ChangeNameActivity_ViewBinding implements Unbinder {
  private ChangeNameActivity target;

  public ChangeNameActivity_ViewBinding(ChangeNameActivity target) {
    // Searches the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeNameActivity_ViewBinding(ChangeNameActivity target, View source) {
    this.target = target;

    // The field topBar is bound to the view with id back; a missing or mistyped view throws an
    // error that names the field.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.back, "field 'topBar'", TopBar.class);
    // The button with id bt_create_album is the one that sends the new name.
    target.btCreateAlbum = Utils.findRequiredViewAsType(source, R.id.bt_create_album, "field 'btCreateAlbum'", Button.class);
    target.etAlbumName = Utils.findRequiredViewAsType(source, R.id.et_album_name, "field 'etAlbumName'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangeNameActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the views can be released once unbinding is done.
    target.topBar = null;
    target.btCreateAlbum = null;
    target.etAlbumName = null;
  }
}
