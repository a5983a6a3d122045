/*
 * Binds the five views that ShareByGroupActivity marks with @BindView. Each view is looked up by
 * id under a source view, and the lookup fails if one is missing or has the wrong type. The
 * one-argument constructor searches the activity's decor view.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class ShareByGroupActivity_ViewBinding implements Unbinder {
  private ShareByGroupActivity target;

  @UiThread
  public ShareByGroupActivity_ViewBinding(ShareByGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareByGroupActivity_ViewBinding(ShareByGroupActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.rl_Picture = Utils.findRequiredViewAsType(source, R.id.rl_picture, "field 'rl_Picture'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_select_picture_number = Utils.findRequiredViewAsType(source, R.id.tv_select_picture_number, "field 'tv_select_picture_number'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
  }

  /**
   * Clears the five fields and the target, so the views are no longer held by the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShareByGroupActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.rl_Picture = null;
    target.refreshLayout = null;
    target.tv_select_picture_number = null;
    target.tv_share = null;
  }
}
