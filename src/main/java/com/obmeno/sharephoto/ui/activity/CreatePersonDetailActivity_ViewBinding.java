/*
 * Binds four views from a view tree onto a CreatePersonDetailActivity with ButterKnife: the top
 * bar, the photo grid, the create button and the name field. unbind later sets each of them back
 * to null. Each id must be present and of the named type; otherwise Utils throws while binding.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class CreatePersonDetailActivity_ViewBinding implements Unbinder {

  private CreatePersonDetailActivity target;

  /**
   * Uses the activity's decor view as the search root, so the views are looked up across the whole
   * window.
   */
  public CreatePersonDetailActivity_ViewBinding(CreatePersonDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreatePersonDetailActivity_ViewBinding(CreatePersonDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TopBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.btCreate = Utils.findRequiredViewAsType(source, R.id.bt_create, "field 'btCreate'", AppCompatButton.class);
    target.et_person_name = Utils.findRequiredViewAsType(source, R.id.et_person_name, "field 'et_person_name'", EditText.class);
  }

  @Override
  public void unbind() {
    CreatePersonDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.recycler = null;
    target.btCreate = null;
    target.et_person_name = null;
  }
}
