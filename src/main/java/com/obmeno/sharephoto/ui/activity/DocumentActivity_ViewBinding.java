/*
 * Binds the top bar, the contact button and the version TextView from a view tree onto a
 * DocumentActivity with ButterKnife. unbind releases all three. Lookups fail fast through Utils if
 * an id is missing or has the wrong type.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class DocumentActivity_ViewBinding implements Unbinder {

  private DocumentActivity target;

  /**
   * Takes the window's decor view as the root for every lookup.
   */
  public DocumentActivity_ViewBinding(DocumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocumentActivity_ViewBinding(DocumentActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.bt_contact_me = Utils.findRequiredViewAsType(source, R.id.bt_contact_me, "field 'bt_contact_me'", Button.class);
    target.item_version = Utils.findRequiredViewAsType(source, R.id.item_version, "field 'item_version'", TextView.class);
  }

  @Override
  public void unbind() {
    DocumentActivity target = this.target;
    // Guards against a second unbind; the first call clears target, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.bt_contact_me = null;
    target.item_version = null;
  }
}
