/*
 * Binds the four views of JoinBySanActivity to its fields by resource id and clears them on
 * unbind. The one-argument constructor looks under the window's decor view. Every lookup requires
 * the view to exist with the given type, and unbind can run only once.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kdp.starbarcode.view.BarCodePreview;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.ScanView;

public class JoinBySanActivity_ViewBinding implements Unbinder {
  private JoinBySanActivity target;

  public JoinBySanActivity_ViewBinding(JoinBySanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JoinBySanActivity_ViewBinding(JoinBySanActivity target, View source) {
    this.target = target;

    // The preview and scan overlay must exist here, because the activity uses them as soon as
    // onStart runs.
    target.barcodepreview = Utils.findRequiredViewAsType(source, R.id.barcodepreview, "field 'barcodepreview'", BarCodePreview.class);
    target.scanView = Utils.findRequiredViewAsType(source, R.id.scanview, "field 'scanView'", ScanView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.captureContainter = Utils.findRequiredViewAsType(source, R.id.capture_containter, "field 'captureContainter'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    JoinBySanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing twice.
    this.target = null;

    target.barcodepreview = null;
    target.scanView = null;
    target.iv_back = null;
    target.captureContainter = null;
  }
}
