/*
 * Binds the album fragment's views by id to its fields and routes clicks on three of them to the
 * fragment's single onViewClicked handler, then undoes all of it in unbind. The constructor fills
 * the target's fields from the source view. tv_create_album and iv_message are both stored in
 * fields and clickable, while tv_join_album only gets a click listener. Each clickable view is
 * also kept here so unbind can detach its listener. unbind may be called only once, and afterwards
 * the fragment holds no references to these views.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;

public class PhotoAlbumFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here is how a second unbind is
   * detected.
   */
  private PhotoAlbumFragment target;

  /**
   * Kept only so unbind can remove the click listener; the same view also sits in the fragment's
   * tv_create_album field.
   */
  private View tvCreateAlbumView;

  private View ivMessageView;

  private View tvJoinAlbumView;

  public PhotoAlbumFragment_ViewBinding(final PhotoAlbumFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // given class, and the quoted description names the field in the message.
    target.shareRecycler = Utils.findRequiredViewAsType(source, R.id.share_recycler, "field 'shareRecycler'", RecyclerView.class);
    target.singleRecycler = Utils.findRequiredViewAsType(source, R.id.single_recycler, "field 'singleRecycler'", RecyclerView.class);
    target.recyclerSystem = Utils.findRequiredViewAsType(source, R.id.recycler_system, "field 'recyclerSystem'", RecyclerView.class);
    target.recyclerDynamic = Utils.findRequiredViewAsType(source, R.id.recycler_dynamic, "field 'recyclerDynamic'", RecyclerView.class);
    target.iv_create = Utils.findRequiredViewAsType(source, R.id.iv_create, "field 'iv_create'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_create_album, "field 'tv_create_album' and method 'onViewClicked'");
    target.tv_create_album = Utils.castView(view, R.id.tv_create_album, "field 'tv_create_album'", TextView.class);
    tvCreateAlbumView = view;
    // The debouncing listener passes the clicked view through, so onViewClicked tells the three
    // buttons apart by id; rapid repeat clicks are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_share_album = Utils.findRequiredViewAsType(source, R.id.ll_share_album, "field 'll_share_album'", LinearLayout.class);
    target.ll_single_album = Utils.findRequiredViewAsType(source, R.id.ll_single_album, "field 'll_single_album'", LinearLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'iv_message' and method 'onViewClicked'");
    target.iv_message = Utils.castView(view, R.id.iv_message, "field 'iv_message'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_banner_layout = Utils.findRequiredViewAsType(source, R.id.rl_banner_layout, "field 'rl_banner_layout'", RelativeLayout.class);
    // The description names only the method, so no field receives this view and only the listener
    // is wired.
    view = Utils.findRequiredView(source, R.id.tv_join_album, "method 'onViewClicked'");
    tvJoinAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoAlbumFragment target = this.target;
    // Calling unbind twice fails here instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareRecycler = null;
    target.singleRecycler = null;
    target.recyclerSystem = null;
    target.recyclerDynamic = null;
    target.iv_create = null;
    target.refreshLayout = null;
    target.tv_create_album = null;
    target.ll_share_album = null;
    target.ll_single_album = null;
    target.view_pager = null;
    target.iv_message = null;
    target.rl_banner_layout = null;

    // Listeners are removed so the views stop referencing the fragment through the anonymous
    // listener classes.
    tvCreateAlbumView.setOnClickListener(null);
    tvCreateAlbumView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    tvJoinAlbumView.setOnClickListener(null);
    tvJoinAlbumView = null;
  }
}
