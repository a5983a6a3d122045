/*
 * Finds the top bar, person name text and photo list of PersonPhotoDetailActivity by id and fills
 * its fields with them. unbind clears the fields again.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class PersonPhotoDetailActivity_ViewBinding implements Unbinder {
  private PersonPhotoDetailActivity target;

  public PersonPhotoDetailActivity_ViewBinding(PersonPhotoDetailActivity target) {
    // The search root defaults to the window's decor view, which contains the activity's whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public PersonPhotoDetailActivity_ViewBinding(PersonPhotoDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TopBar.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PersonPhotoDetailActivity target = this.target;
    // unbind can run only once. The second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvPersonName = null;
    target.recycler = null;
  }
}
