/*
 * Binds two views from a view tree onto a CreatePersonActivity with ButterKnife: the TopBar with
 * id back goes into topBar and the RecyclerView with id recycler goes into recycler. unbind later
 * clears both fields.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class CreatePersonActivity_ViewBinding implements Unbinder {

  private CreatePersonActivity target;

  /**
   * Uses the window's decor view as the source, so both ids must be somewhere in the activity's
   * layout.
   */
  public CreatePersonActivity_ViewBinding(CreatePersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreatePersonActivity_ViewBinding(CreatePersonActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.back, "field 'topBar'", TopBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CreatePersonActivity target = this.target;
    // A binding can be released only once; calling unbind a second time throws instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.recycler = null;
  }
}
