/*
 * Lets the user edit a nickname and send it through the presenter. The old name arrives as an
 * extra and fills the field. The send button is enabled only while the field holds text, and a
 * click sends the name. On 5001 the screen posts an EventBus event with the new name and closes.
 * On 4003 it opens login and closes. Any other status shows the server's message.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;
import cn.brinevo.common_core.utils.StringUtil;

import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.Event;
import com.obmeno.sharephoto.entity.NoDataEntity;
import com.obmeno.sharephoto.ui.contract.ChangeNameContract;
import com.obmeno.sharephoto.ui.presenter.ChangeNamePresenter;
import com.obmeno.sharephoto.ui.widget.LoadingDialog;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChangeNameActivity extends BaseActivity<ChangeNamePresenter> implements ChangeNameContract.View{
  @BindView(R.id.back)
  TopBar topBar;
  @BindView(R.id.bt_create_album)
  Button btCreateAlbum;
  @BindView(R.id.et_album_name)
  EditText etAlbumName;
  private ChangeNamePresenter mPresenter = new ChangeNamePresenter();
  private LoadingDialog loadingDialog;
  /**
   * The given name fills the edit field when the screen starts.
   */
  public static void actionTo(Context context,String realname) {
    Intent intent = new Intent(context, ChangeNameActivity.class);
    intent.putExtra("realname",realname);
    context.startActivity(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    mPresenter.attachView(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mPresenter.detachView();
  }

  @Override
  protected void initParams() {
    String realname = getIntent().getStringExtra("realname");
    etAlbumName.setText(realname);
  }

  @Override
  protected void initData() {
    YCAppBar.setStatusBarLightMode(ChangeNameActivity.this, Color.WHITE);
    StatusBarUtils.StatusBarLightMode(this);
    // Disabled here; only the text watcher below turns it on again, once the text changes to
    // something non-empty.
    btCreateAlbum.setEnabled(false);
  }

  private void changeName() {
    String realname = etAlbumName.getText().toString();
    // The check runs on the untrimmed text, so a field holding only spaces gets past it.
    if (StringUtil.isEmpty(realname)){
      ToastUtils.showToast("昵称不可为空");
      return;
    }
    Map<String, String> param = new HashMap<>();
    // Sent trimmed, as the success event shows it; a name of only spaces goes as "" for the server
    // to refuse.
    param.put("realname",realname.trim());
    mPresenter.changeName(param);
  }

  @Override
  protected void initListener() {
    topBar.setBackClickListener(() -> finish());
    btCreateAlbum.setOnClickListener(view -> changeName());

    etAlbumName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The length counts spaces, so text of only spaces enables the button.
        if (s.length() == 0){
          btCreateAlbum.setEnabled(false);
        }else {
          btCreateAlbum.setEnabled(true);
        }
      }
    });
  }

  @Override
  public void showSuccessResult(NoDataEntity noDataEntity) {
    if (5001 == noDataEntity.getStatusCode()){
      // The toast text is fixed and does not come from the server.
      ToastUtils.showToast("上传成功");
      // Event type 4 carries the trimmed name, the same the request sent.
      EventBus.getDefault().post(new Event(4,etAlbumName.getText().toString().trim()));
      finish();
    }else if (4003 == noDataEntity.getStatusCode()){
      LoginActivity.actionTo(this,true);
      // The edit screen closes after login is opened, so the typed name is not kept.
      finish();
    }else{
      // Any other status shows the server's message and keeps the screen open for another try.
      ToastUtils.showToast(noDataEntity.getMsg());
    }
  }

  @Override
  public void showFailureResult(String msg) {
    // A failure only shows the message; the field and button stay as they are.
    ToastUtils.showToast(msg);
  }

  @Override
  public void showLoading() {
    super.showLoading();
  }

  @Override
  public void cancelLoading() {
    super.cancelLoading();
  }

  @Override
  protected int setLayout() {
    return R.layout.activity_change_name;
  }

}
