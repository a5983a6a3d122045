/*
 * Binds LoginActivity's two inputs and three clickable views to its fields and routes clicks from
 * four views to onViewClicked. Each clickable view is kept in its own field, so unbind can remove
 * its listener after the activity's fields are cleared. bu_code gets only a click listener and no
 * activity field. A second unbind throws IllegalStateException.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvPrivateView;

  private View cbCheckView;

  private View buLoginView;

  private View buCodeView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    // One local variable is reused for each clickable view: it is found, cast to the field type,
    // stored for unbind and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_private, "field 'tv_private' and method 'onViewClicked'");
    target.tv_private = Utils.castView(view, R.id.tv_private, "field 'tv_private'", TextView.class);
    tvPrivateView = view;
    // Each listener is a DebouncingOnClickListener, so a quick double tap across these views
    // reaches onViewClicked once and the privacy flag is not toggled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_check, "field 'cb_check' and method 'onViewClicked'");
    target.cb_check = Utils.castView(view, R.id.cb_check, "field 'cb_check'", TextView.class);
    cbCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bu_login, "field 'buLogin' and method 'onViewClicked'");
    target.buLogin = Utils.castView(view, R.id.bu_login, "field 'buLogin'", AppCompatButton.class);
    buLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bu_code has no field in the activity; its view is kept only so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.bu_code, "method 'onViewClicked'");
    buCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw before any view is touched.
    this.target = null;

    target.inputPhone = null;
    target.inputPassword = null;
    target.tv_private = null;
    target.cb_check = null;
    target.buLogin = null;

    // Removing the listeners stops the views from calling onViewClicked on an activity whose
    // fields are already null.
    tvPrivateView.setOnClickListener(null);
    tvPrivateView = null;
    cbCheckView.setOnClickListener(null);
    cbCheckView = null;
    buLoginView.setOnClickListener(null);
    buLoginView = null;
    buCodeView.setOnClickListener(null);
    buCodeView = null;
  }
}
