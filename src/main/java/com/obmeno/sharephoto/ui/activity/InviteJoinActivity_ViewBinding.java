/*
 * Butterknife binding that finds the top bar, the three invite rows and the recycler in the given
 * root view and writes them into InviteJoinActivity's fields, throwing if any id is missing. All
 * three rows send clicks to onViewClicked through debouncing listeners. unbind clears the fields
 * and detaches the listeners, and it works only once.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class InviteJoinActivity_ViewBinding implements Unbinder {
  private InviteJoinActivity target;

  private View faceClickView;

  private View wechatClickView;

  private View codeClickView;

  @UiThread
  public InviteJoinActivity_ViewBinding(InviteJoinActivity target) {
    // With no explicit root, the window's decor view is searched, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteJoinActivity_ViewBinding(InviteJoinActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_invite_by_face, "field 'llInviteByFace' and method 'onViewClicked'");
    target.llInviteByFace = Utils.castView(view, R.id.ll_invite_by_face, "field 'llInviteByFace'", LinearLayout.class);
    // Each row is kept so unbind can remove its click listener.
    faceClickView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start two
    // actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_by_wechat, "field 'llInviteByWechat' and method 'onViewClicked'");
    target.llInviteByWechat = Utils.castView(view, R.id.ll_invite_by_wechat, "field 'llInviteByWechat'", LinearLayout.class);
    wechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_by_code, "field 'llInviteByCode' and method 'onViewClicked'");
    target.llInviteByCode = Utils.castView(view, R.id.ll_invite_by_code, "field 'llInviteByCode'", LinearLayout.class);
    codeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InviteJoinActivity target = this.target;
    // The target is nulled first below, so a second call fails here instead of touching fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.llInviteByFace = null;
    target.llInviteByWechat = null;
    target.llInviteByCode = null;
    target.recycler = null;

    faceClickView.setOnClickListener(null);
    faceClickView = null;
    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
    codeClickView.setOnClickListener(null);
    codeClickView = null;
  }
}
