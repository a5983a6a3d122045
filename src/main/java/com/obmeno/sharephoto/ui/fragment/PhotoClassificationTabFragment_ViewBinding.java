/*
 * Binds the tab strip and pager of PhotoClassificationTabFragment to its fields and clears them in
 * unbind; no clicks are wired, and unbind throws if it is called a second time.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obmeno.sharephoto.R;

public class PhotoClassificationTabFragment_ViewBinding implements Unbinder {
  private PhotoClassificationTabFragment target;

  public PhotoClassificationTabFragment_ViewBinding(PhotoClassificationTabFragment target,
      View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has another type.
    target.sltTitle = Utils.findRequiredViewAsType(source, R.id.slt_title, "field 'sltTitle'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PhotoClassificationTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sltTitle = null;
    target.mViewpager = null;
  }
}
