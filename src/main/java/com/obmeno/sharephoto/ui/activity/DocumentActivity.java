/*
 * Shows an about screen with the app version code and a button that copies a phone value to the
 * clipboard. The value comes in as the "phone" extra through actionTo, is read in initParams and
 * is used when the button is clicked.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;
import cn.brinevo.common_core.utils.StringUtil;
import cn.brinevo.common_core.utils.SystemUtil;

import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class DocumentActivity extends BaseActivity {

  @BindView(R.id.top_bar)
  TopBar topBar;
  @BindView(R.id.item_version)
  TextView item_version;
  @BindView(R.id.bt_contact_me)
  Button bt_contact_me;

  /**
   * Starts as "" but is replaced by the intent extra, which is null when the extra was not given.
   */
  private String currentPhone = "";

  public static void actionTo(Context context,String phone) {
    Intent intent = new Intent(context, DocumentActivity.class);
    intent.putExtra("phone",phone);
    context.startActivity(intent);
  }

  @Override protected void initParams() {
    super.initParams();
    currentPhone = getIntent().getStringExtra("phone");
  }

  @Override protected void initData() {
    YCAppBar.setStatusBarLightMode(this,Color.WHITE);
    StatusBarUtils.StatusBarLightMode(this);
    // Shows the version code (not the version name) with a "v" prefix.
    item_version.setText("v"+ SystemUtil.getAppVersionCode(this));
  }

  @Override protected void initListener() {
    super.initListener();
    topBar.setBackClickListener(this::finish);
    bt_contact_me.setOnClickListener(view -> copyPhone());
  }

  /**
   * Does nothing when the phone value is empty. Otherwise it replaces the primary clip with a
   * plain-text clip labelled "inviteCode" and shows a toast containing the copied value.
   */
  private void copyPhone() {
    if (!StringUtil.isEmpty(currentPhone)) {
      ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
      cmb.setPrimaryClip(ClipData.newPlainText("inviteCode", currentPhone));
      ToastUtils.showToast("已复制 客服微信："+currentPhone);
    }
  }

  @Override protected int setLayout() {
    return R.layout.activity_about_document;
  }
}
