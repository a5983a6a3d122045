/*
 * Finds the album-information views by id and stores them in the activity's fields. It also wires
 * the QR-code row, the bottom button and the rename row to onViewClicked. References to those
 * three clickable views are kept so unbind can remove their listeners after it has cleared the
 * fields.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.AnimationProgress;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class AlbumInformationActivity_ViewBinding implements Unbinder {
  private AlbumInformationActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the same holds for the two fields
   * below.
   */
  private View llAlbumQcodeView;

  private View btTakeOutView;

  private View llModifyAlbumNameView;

  public AlbumInformationActivity_ViewBinding(AlbumInformationActivity target) {
    // Without an explicit root, the whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumInformationActivity_ViewBinding(final AlbumInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.memberRecycler = Utils.findRequiredViewAsType(source, R.id.member_recycler, "field 'memberRecycler'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AnimationProgress.class);
    target.tvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tvAlbumName'", TextView.class);
    target.tvAlbumNumber = Utils.findRequiredViewAsType(source, R.id.tv_album_number, "field 'tvAlbumNumber'", TextView.class);
    // This view is both a field and a click target, so it is found once, then cast for the field
    // and given a listener. The quoted text names both for the error message when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.ll_album_qcode, "field 'llAlbumQcode' and method 'onViewClicked'");
    target.llAlbumQcode = Utils.castView(view, R.id.ll_album_qcode, "field 'llAlbumQcode'", LinearLayout.class);
    llAlbumQcodeView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAlbumContent = Utils.findRequiredViewAsType(source, R.id.tv_album_content, "field 'tvAlbumContent'", TextView.class);
    target.tvAlbumLevel = Utils.findRequiredViewAsType(source, R.id.tv_album_level, "field 'tvAlbumLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_take_out, "field 'btTakeOut' and method 'onViewClicked'");
    target.btTakeOut = Utils.castView(view, R.id.bt_take_out, "field 'btTakeOut'", Button.class);
    btTakeOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The rename row has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ll_modify_album_name, "method 'onViewClicked'");
    llModifyAlbumNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumInformationActivity target = this.target;
    // Calling unbind a second time finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.memberRecycler = null;
    target.progress = null;
    target.tvAlbumName = null;
    target.tvAlbumNumber = null;
    target.llAlbumQcode = null;
    target.tvAlbumContent = null;
    target.tvAlbumLevel = null;
    target.btTakeOut = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity through target.
    llAlbumQcodeView.setOnClickListener(null);
    llAlbumQcodeView = null;
    btTakeOutView.setOnClickListener(null);
    btTakeOutView = null;
    llModifyAlbumNameView.setOnClickListener(null);
    llModifyAlbumNameView = null;
  }
}
