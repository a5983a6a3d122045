/*
 * Binds CreateAlbumActivity's top bar, create button and name field by resource id from the given
 * root view, and unbind clears those three fields. Each view must be present with the declared
 * type or construction throws. The target reference is nulled on unbind, so only the first call
 * succeeds.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class CreateAlbumActivity_ViewBinding implements Unbinder {
  private CreateAlbumActivity target;

  public CreateAlbumActivity_ViewBinding(CreateAlbumActivity target) {
    // Defaults the root to the window's decor view, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  public CreateAlbumActivity_ViewBinding(CreateAlbumActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.back, "field 'topBar'", TopBar.class);
    target.btCreateAlbum = Utils.findRequiredViewAsType(source, R.id.bt_create_album, "field 'btCreateAlbum'", Button.class);
    target.etAlbumName = Utils.findRequiredViewAsType(source, R.id.et_album_name, "field 'etAlbumName'", EditText.class);
  }

  @Override
  public void unbind() {
    CreateAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.btCreateAlbum = null;
    target.etAlbumName = null;
  }
}
