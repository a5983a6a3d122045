/*
 * Binds MyFragment's views and clicks in the Butter Knife style. The constructor looks up each
 * required view in source by id and casts it into the fragment's matching package-private field.
 * For eight ids it also installs a DebouncingOnClickListener that forwards to
 * MyFragment.onViewClicked. It keeps its own references to those eight clickable views so unbind
 * can remove their listeners, then clears the fragment's fields; unbind may run only once.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.AnimationProgress;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and a null value here is how a second unbind call is detected.
   */
  private MyFragment target;

  /**
   * Held only so unbind can detach their click listeners; the ll_* views have no field in the
   * fragment at all.
   */
  private View tvTakeOutView;
  private View ivHeadView;
  private View uploadSpaceView;
  private View privateView;
  private View changeNameView;
  private View documentView;
  private View aboutMeView;
  private View problemView;

  /**
   * findRequiredView throws IllegalStateException, whose message includes the description string,
   * when an id is missing from source, so every id used here must exist in the inflated layout.
   */
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_take_out, "field 'tvTakeOut' and method 'onViewClicked'");
    target.tvTakeOut = Utils.castView(view, R.id.tv_take_out, "field 'tvTakeOut'", LinearLayout.class);
    tvTakeOutView = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // has been released, and that guard is shared by all of its listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in a single step.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tv_album_level = Utils.findRequiredViewAsType(source, R.id.tv_album_level, "field 'tv_album_level'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AnimationProgress.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_upload_space, "field 'bt_upload_space' and method 'onViewClicked'");
    target.bt_upload_space = Utils.castView(view, R.id.bt_upload_space, "field 'bt_upload_space'", Button.class);
    uploadSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only views: no fragment field is assigned, only the listener and the local reference
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ll_private, "method 'onViewClicked'");
    privateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_name, "method 'onViewClicked'");
    changeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_document, "method 'onViewClicked'");
    documentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_me, "method 'onViewClicked'");
    aboutMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_problem, "method 'onViewClicked'");
    problemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all eight fields the constructor set, so the fragment keeps no references into the
    // old view hierarchy.
    target.tvTakeOut = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tv_album_level = null;
    target.progress = null;
    target.iv_head = null;
    target.refreshLayout = null;
    target.bt_upload_space = null;

    // Each listener is removed before its view reference is dropped, so no view keeps forwarding
    // clicks to the fragment.
    tvTakeOutView.setOnClickListener(null);
    tvTakeOutView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    uploadSpaceView.setOnClickListener(null);
    uploadSpaceView = null;
    privateView.setOnClickListener(null);
    privateView = null;
    changeNameView.setOnClickListener(null);
    changeNameView = null;
    documentView.setOnClickListener(null);
    documentView = null;
    aboutMeView.setOnClickListener(null);
    aboutMeView = null;
    problemView.setOnClickListener(null);
    problemView = null;
  }
}
