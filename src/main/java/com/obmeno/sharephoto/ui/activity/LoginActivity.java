/*
 * Login screen that checks for a stored login, requests an SMS code and handles the login reply.
 * If the user is already logged in, initData goes straight to MainActivity. Otherwise the login
 * button sends an SMS request for the typed phone, but only once the privacy flag is_read in the
 * "SharePhoto" preferences is set. The reply opens InputCodeActivity. showSuccessResult stores the
 * token and opens the main screen, and an Event of type 6 closes this screen.
 */
package com.obmeno.sharephoto.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.app.AppConfig;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;

import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.Event;
import com.obmeno.sharephoto.entity.db.Constant;
import com.obmeno.sharephoto.ui.contract.LoginContract;
import com.obmeno.sharephoto.ui.presenter.LoginPresenter;
import com.obmeno.sharephoto.ui.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
    /**
     * Attached in onResume and detached in onDestroy; its replies arrive through the show methods
     * below.
     */
    LoginPresenter mPresenter=new LoginPresenter();
    @BindView(R.id.input_phone)
    EditText inputPhone;
    @BindView(R.id.input_password)
    EditText inputPassword;
    @BindView(R.id.tv_private)
    TextView tv_private;
    @BindView(R.id.cb_check)
    TextView cb_check;
    @BindView(R.id.bu_login)
    AppCompatButton buLogin;

    private LoadingDialog loadingDialog;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Read from the intent in initParams and reset after the first toast, so the expired-login
     * message appears once per instance.
     */
    private boolean isInvalite=false;

    /**
     * takeOut runs on every call before the screen opens; isInvalite true makes the first onResume
     * show the login-expired toast.
     */
    public  static void actionTo(Context context,boolean isInvalite){
        AppConfig.INSTANCE.takeOut();
        Intent intent=new Intent(context, LoginActivity.class);
        intent.putExtra("isInvalite",isInvalite);
        context.startActivity(intent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        // Subscribed from initParams until onDestroy; any Event of type 6 closes this screen.
        if (event.getMessageType() == 6) {
            finish();
        }
    }

    @Override
    protected void initParams() {
        isInvalite = getIntent().getBooleanExtra("isInvalite", false);
        EventBus.getDefault().register(this);
        sharedPreferences = getSharedPreferences("SharePhoto", Activity.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // A missing key reads as 0, so a fresh install shows the unchecked circle; any other value
        // shows the tick.
        if(sharedPreferences.getInt("is_read", 0) == 0){
            cb_check.setBackgroundResource(R.drawable.shape_border_circle_standrd);
        }else{
            cb_check.setBackgroundResource(R.drawable.ic_check_);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }
    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        // An existing login skips this screen entirely, opening MainActivity and closing the login
        // screen.
        if (AppConfig.INSTANCE.isLogin()){
            MainActivity.actionTo(this);
            finish();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        inputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled only at exactly 11 characters: 10 or 12 characters disable
                // it.
                buLogin.setEnabled(editable.length()==11?true:false);
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.attachView(this);
        if (isInvalite){
            ToastUtils.showToast("登录失效，请重新登录");
            isInvalite = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showSuccessResult(String message) {
        try {
            JSONObject resultObject=new JSONObject(message);
            String statusCode=resultObject.getString("statusCode");
            String msg=resultObject.getString("msg");
            if ("5001".equals(statusCode)){
                //如果数据库中还没有创建UUID，则创建UUID
                if (LitePal.findAll(Constant.class).size()==0){
                    Constant constant=new Constant();
                    constant.setUniqueTag(UUID.randomUUID().toString());
                    constant.save();
                }
                JSONObject object=resultObject.getJSONObject("data");
                // If data or token is missing, a JSONException is caught below and the user stays
                // on this screen with no message.
                AppConfig.INSTANCE.setLogin(true,object.getString("token"));
                MainActivity.actionTo(this);
                finish();
            }else {
                ToastUtils.showToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFailureResult(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void showSendSMSResult(String message) {
        try {
            JSONObject jsonObject=new JSONObject(message);
            ToastUtils.showToast(jsonObject.getString("msg"));
            // InputCodeActivity opens whenever the reply parses and has msg, whatever its status
            // code, and receives the phone currently in the input.
            InputCodeActivity.actionTo(this,inputPhone.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.bu_login, R.id.bu_code,R.id.tv_private,R.id.cb_check})
    public void onViewClicked(View view) {
        // The login button starts the SMS request rather than a login.
        if (view.getId()==R.id.bu_login){
            getCode();
        }else if (view.getId()==R.id.tv_private){
            actionToPrivateWeb();
        }else if (view.getId()==R.id.cb_check){
            setReadState();
        }
    }
    private void setReadState(){
        // Each tap flips is_read between 0 and 1 and swaps the background to match.
        if (sharedPreferences.getInt("is_read", 0) == 0) {
            editor.putInt("is_read", 1);
            cb_check.setBackgroundResource(R.drawable.ic_check_);
        } else {
            editor.putInt("is_read", 0);
            cb_check.setBackgroundResource(R.drawable.shape_border_circle_standrd);
        }
        // commit writes the flag synchronously, so getCode sees the new value on the next tap.
        editor.commit();
    }
    private void actionToPrivateWeb(){
        Uri uri = Uri.parse("https://privacy.example/policy");
        // The policy page opens in whichever app handles ACTION_VIEW for that link.
        startActivity(new Intent(Intent.ACTION_VIEW,uri));
    }
    private void login(){
        Map<String,String> map=new HashMap<>();
        map.put("phone",inputPhone.getText().toString());
        map.put("code",inputPassword.getText().toString());
        map.put("type","3");
        mPresenter.login(map);
    }
   private void getCode(){
       // Stops here with a toast until the privacy box has been ticked.
       if (sharedPreferences.getInt("is_read", 0) == 0) {
           ToastUtils.showToast("请先阅读隐私条款并勾选同意");
           return;
       }
       String phone=inputPhone.getText().toString();
       Map<String,String> map=new HashMap<>();
       map.put("phone",phone);
       mPresenter.sendSMS(map);
   }
   @Override
   protected String[] setPermission(){
       return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
   }
    @Override
    public void showLoading() {
        super.showLoading();
    }
    @Override
    public void cancelLoading() {
        super.cancelLoading();
    }
}
