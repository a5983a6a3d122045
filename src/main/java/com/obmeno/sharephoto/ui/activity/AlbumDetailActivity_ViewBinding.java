/*
 * Binds the three views of AlbumDetailActivity and releases them again. The constructors look up
 * topbar, sltTitle and mViewpager by id, either in a given view or in the window's decor view, and
 * write them into the activity's package-visible fields; unbind sets those fields back to null.
 * The binding keeps a reference to the activity until unbind runs, and unbind works only once.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
  private AlbumDetailActivity target;

  @UiThread
  public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target) {
    // With no source view given, the window's decor view is searched, so the layout must already
    // be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and uses the
    // quoted field name in the message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.sltTitle = Utils.findRequiredViewAsType(source, R.id.slt_title, "field 'sltTitle'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailActivity target = this.target;
    // A second call finds target already cleared by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.sltTitle = null;
    target.mViewpager = null;
  }
}
