/*
 * Binds the views of an InputCodeActivity with ButterKnife and wires the resend label's click to
 * the activity's onClick through a debouncing listener. The label view is kept in sendStartView so
 * its listener can be removed when unbind clears the fields.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.al.open.SplitEditTextView;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class InputCodeActivity_ViewBinding implements Unbinder {

  private InputCodeActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View sendStartView;

  public InputCodeActivity_ViewBinding(InputCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The resend label is found as a plain View first so the same instance can get the listener. It
   * is then cast to TextView for the field.
   */
  public InputCodeActivity_ViewBinding(InputCodeActivity target, View source) {
    this.target = target;

    target.tv_have_send = Utils.findRequiredViewAsType(source, R.id.tv_have_send, "field 'tv_have_send'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_send_start, "field 'tv_send_start' and method 'onClick'");
    target.tv_send_start = Utils.castView(view, R.id.tv_send_start, "field 'tv_send_start'", TextView.class);
    sendStartView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together before calling
    // doClick, so quick double taps do not send two SMS requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", SplitEditTextView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
  }

  @Override
  public void unbind() {
    InputCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_have_send = null;
    target.tv_send_start = null;
    target.tv_code = null;
    target.topbar = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the released activity.
    sendStartView.setOnClickListener(null);
    sendStartView = null;
  }
}
