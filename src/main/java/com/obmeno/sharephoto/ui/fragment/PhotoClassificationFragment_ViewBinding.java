/*
 * Connects PhotoClassificationFragment's four recyclers and its refresh layout to the fragment's
 * fields, and sends clicks on four text views to onViewClicked; unbind reverses both. The click
 * ids here and in the fragment's @OnClick must name the same views, because onViewClicked switches
 * on the clicked view's id. Only the clickable views are kept in this class, so unbind can clear
 * their listeners.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.obmeno.sharephoto.R;

public class PhotoClassificationFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind finds it null and throws.
   */
  private PhotoClassificationFragment target;

  private View tvCheckPersonView;

  private View tvCheckDateView;

  private View tvCheckAddressView;

  private View tvCheckSelfView;

  public PhotoClassificationFragment_ViewBinding(final PhotoClassificationFragment target,
      View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.recyclerDate = Utils.findRequiredViewAsType(source, R.id.recycler_date, "field 'recyclerDate'", RecyclerView.class);
    target.recyclerAddress = Utils.findRequiredViewAsType(source, R.id.recycler_address, "field 'recyclerAddress'", RecyclerView.class);
    target.recyclerSelf = Utils.findRequiredViewAsType(source, R.id.recycler_self, "field 'recyclerSelf'", RecyclerView.class);
    // Looked up by the RefreshLayout interface type, so the view in the layout must implement it
    // or the lookup throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // No field takes this view; it is remembered only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_check_person, "method 'onViewClicked'");
    tvCheckPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_date, "method 'onViewClicked'");
    tvCheckDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_address, "method 'onViewClicked'");
    tvCheckAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_self, "method 'onViewClicked'");
    tvCheckSelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoClassificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.recyclerDate = null;
    target.recyclerAddress = null;
    target.recyclerSelf = null;
    target.refreshLayout = null;

    // Removing each listener drops the anonymous classes' hold on the fragment.
    tvCheckPersonView.setOnClickListener(null);
    tvCheckPersonView = null;
    tvCheckDateView.setOnClickListener(null);
    tvCheckDateView = null;
    tvCheckAddressView.setOnClickListener(null);
    tvCheckAddressView = null;
    tvCheckSelfView.setOnClickListener(null);
    tvCheckSelfView = null;
  }
}
