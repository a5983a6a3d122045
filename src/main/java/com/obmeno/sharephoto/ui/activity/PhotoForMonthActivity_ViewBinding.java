/*
 * Binds the top bar view of PhotoForMonthActivity into its topBar field and clears it again on
 * unbind. One binding instance serves one activity and can be unbound only once.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class PhotoForMonthActivity_ViewBinding implements Unbinder {
  private PhotoForMonthActivity target;

  @UiThread
  public PhotoForMonthActivity_ViewBinding(PhotoForMonthActivity target) {
    // With no source view given, views are looked up from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoForMonthActivity_ViewBinding(PhotoForMonthActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoForMonthActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
  }
}
