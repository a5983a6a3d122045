/*
 * Verifies an SMS code for the phone number passed in through actionTo. initParams shows that
 * number and starts a 30-second countdown on the resend label. Once the split code field reports
 * its input finished, login sends the phone, the code and type "3" through the presenter. A "5001"
 * reply saves the token in AppConfig, opens MainActivity, posts an event and closes this screen.
 * Tapping the resend label asks the presenter to send a new SMS, and the countdown starts again in
 * showSendSMSResult.
 */
package com.obmeno.sharephoto.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.app.AppConfig;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;

import com.al.open.OnInputListener;
import com.al.open.SplitEditTextView;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.Event;
import com.obmeno.sharephoto.entity.db.Constant;
import com.obmeno.sharephoto.ui.contract.LoginContract;
import com.obmeno.sharephoto.ui.presenter.LoginPresenter;
import com.obmeno.sharephoto.ui.widget.LoadingDialog;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class InputCodeActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

  @BindView (R.id.topbar)
  TopBar topbar;
  @BindView(R.id.tv_code)
  SplitEditTextView tv_code;
  @BindView(R.id.tv_send_start)
  TextView tv_send_start;
  @BindView(R.id.tv_have_send)
  TextView tv_have_send;

  private LoadingDialog loadingDialog;
  /**
   * Created and started in initParams; showSendSMSResult calls start on it again.
   */
  private MyCountDownTimer mCountDownTimer;

  public static void actionTo(Context context,String phoneNumber) {
    Intent intent = new Intent(context, InputCodeActivity.class);
    intent.putExtra("phoneNumber",phoneNumber);
    context.startActivity(intent);
  }

  private String phoneNumber;
  LoginPresenter mPresenter = new LoginPresenter();

  @Override protected int setLayout() {
    return R.layout.activity_input_code;
  }

  @Override protected String[] setPermission() {
    return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
  }

  /**
   * The bound views must already exist here, because tv_have_send and tv_send_start are used right
   * away.
   */
  @Override protected void initParams() {
    phoneNumber = getIntent().getStringExtra("phoneNumber");
    tv_have_send.setText("已发送短信至 " + phoneNumber);
    // Runs for 30000 ms with a tick every 1000 ms. Each tick shows the whole seconds left, for
    // example 29500 ms left shows 29s.
    mCountDownTimer = new MyCountDownTimer(30000, 1000,tv_send_start);
    mCountDownTimer.start();
  }

  @Override protected void initData() {
    YCAppBar.setStatusBarLightMode(this,Color.WHITE);
    StatusBarUtils.StatusBarLightMode(this);
    // A user who is already logged in skips this screen and goes straight to MainActivity.
    if (AppConfig.INSTANCE.isLogin()) {
      MainActivity.actionTo(this);
      finish();
    }
  }

  @Override protected void initListener() {
    super.initListener();
    // The login request fires as soon as the split field reports a complete code, with no separate
    // confirm button.
    tv_code.setOnInputListener(new OnInputListener() {
      @Override public void onInputFinished(String result) {
        login();
      }
    });

    topbar.setBackClickListener(this::finish);
  }

  @Override protected void onResume() {
    super.onResume();
    mPresenter.attachView(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    mPresenter.detachView();
  }

  /**
   * Before the token is stored, makes sure the Constant table holds one row with a random UUID
   * tag. A row is added only when the table is empty, so an existing tag is kept. Any status other
   * than "5001" shows the reply's "msg".
   */
  @Override public void showSuccessResult(String json) {
    try {
      JSONObject jsonObject = new JSONObject(json);
      String statusCode = jsonObject.getString("statusCode");
      String msg = jsonObject.getString("msg");
      if ("5001".equals(statusCode)) {
        if (LitePal.findAll(Constant.class).size() == 0) {
          Constant constant = new Constant();
          constant.setUniqueTag(UUID.randomUUID().toString());
          constant.save();
        }
        JSONObject data = jsonObject.getJSONObject("data");
        AppConfig.INSTANCE.setLogin(true,data.getString("token"));
        MainActivity.actionTo(this);
        EventBus.getDefault().post(new Event(6));
        finish();
      } else {
        ToastUtils.showToast(msg);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override public void showFailureResult(String message) {
    ToastUtils.showToast(message);
  }

  /**
   * Starts the countdown again before parsing, so the resend label is disabled even when the reply
   * cannot be read.
   */
  @Override public void showSendSMSResult(String json) {
    mCountDownTimer.start();
    try {
      JSONObject jsonObject = new JSONObject(json);
      ToastUtils.showToast(jsonObject.getString("msg"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * The code is read from the split field at the moment it reports that input is finished.
   */
  private void login(){
    Map<String,String> map = new HashMap<>();
    map.put("phone",phoneNumber);
    map.put("code",tv_code.getText().toString());
    map.put("type","3");
    mPresenter.login(map);
  }

  @Override public void showLoading() {
    super.showLoading();
  }

  @Override public void cancelLoading() {
    super.cancelLoading();
  }

  /**
   * Wired through the generated binding with a debouncing listener. While the countdown runs,
   * onTick makes the label unclickable, which blocks repeat sends.
   */
  @OnClick(R.id.tv_send_start)
  public void onClick() {
    Map<String,String> map = new HashMap<>();
    map.put("phone",phoneNumber);
    mPresenter.sendSMS(map);
  }

  /**
   * Holds the label through a WeakReference, so a running timer does not keep the TextView alive
   * after the screen is gone. Each callback checks the reference before touching the view.
   */
  private static class MyCountDownTimer extends CountDownTimer {

    private WeakReference<TextView> mViewRefrence;

    public MyCountDownTimer(long millisInFuture, long countDownInterval,TextView view) {
      super(millisInFuture, countDownInterval);
      mViewRefrence = new WeakReference<>(view);
    }

    /**
     * Disables the label on every tick and shows the remaining whole seconds in the waiting color.
     */
    @Override
    public void onTick(long millisUntilFinished) {
      if (mViewRefrence != null &&
              mViewRefrence.get() != null) {
        TextView view = mViewRefrence.get();
        view.setClickable(false);
        view.setText(("重新发送 ("+millisUntilFinished / 1000)+"s)");
        view.setTextColor(Color.parseColor("#B2B3B4"));
      }
    }

    /**
     * Makes the label clickable again, resets its text and switches it to the ready color.
     */
    @Override
    public void onFinish() {
      TextView view = mViewRefrence.get();
      if (view != null) {
        view.setClickable(true);//重新获得点击
        view.setText("重新发送");
        view.setClickable(true);
        view.setTextColor(Color.parseColor("#2BA246"));
      }
    }
  }

}
