/*
 * Finds the top bar, rename button and name field of ModifyAlbumNameActivity by id and assigns
 * them to its fields. unbind sets those fields to null again.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class ModifyAlbumNameActivity_ViewBinding implements Unbinder {
  private ModifyAlbumNameActivity target;

  public ModifyAlbumNameActivity_ViewBinding(ModifyAlbumNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyAlbumNameActivity_ViewBinding(ModifyAlbumNameActivity target, View source) {
    this.target = target;

    // The top bar is looked up under the id back and stored in topBar. If the view is missing or
    // has another type, findRequiredViewAsType throws, naming the quoted field.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.back, "field 'topBar'", TopBar.class);
    target.btCreateAlbum = Utils.findRequiredViewAsType(source, R.id.bt_create_album, "field 'btCreateAlbum'", Button.class);
    target.etAlbumName = Utils.findRequiredViewAsType(source, R.id.et_album_name, "field 'etAlbumName'", EditText.class);
  }

  @Override
  public void unbind() {
    ModifyAlbumNameActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.btCreateAlbum = null;
    target.etAlbumName = null;
  }
}
