/*
 * Connects PhotoForAddressFragment's recycler and refreshLayout fields to the views of its
 * inflated layout, and clears them again on unbind.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;

public class PhotoForAddressFragment_ViewBinding implements Unbinder {
  private PhotoForAddressFragment target;

  public PhotoForAddressFragment_ViewBinding(PhotoForAddressFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id or the view is of another type, so
    // a layout change fails here at once.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PhotoForAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
  }
}
