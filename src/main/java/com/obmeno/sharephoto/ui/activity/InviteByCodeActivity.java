/*
 * Shows an album's invitation code and copies it to the clipboard on request. actionTo passes the
 * InviteAlbum as a Serializable extra, initParams reads it and initData puts its code in the text
 * view. The copy button then reads the text back from that view.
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

import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.InviteAlbum;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class InviteByCodeActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.bt_copy)
    Button btCopy;
    private InviteAlbum inviteAlbum;

    public static void actionTo(Context mContext, InviteAlbum inviteAlbum){
        Intent intent =new Intent(mContext,InviteByCodeActivity.class);
        intent.putExtra("inviteAlbum",inviteAlbum);
        mContext.startActivity(intent);
    }

    @Override
    protected void initParams() {
        inviteAlbum = (InviteAlbum) getIntent().getSerializableExtra("inviteAlbum");
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        // Relies on the launch extra from actionTo being present; inviteAlbum is used directly.
        tvInviteCode.setText(inviteAlbum.getInvitation_code());
    }

    @Override
    protected void initListener() {
        topbar.setBackClickListener(() -> finish());
        btCopy.setOnClickListener(view -> copyInviteCode());
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_invite_by_code;
    }

    /**复制邀请码*/
    private void copyInviteCode(){
        // Reads the code shown on screen rather than inviteAlbum. When that text is empty, nothing
        // is copied and no toast appears. Otherwise it becomes a plain-text clip labelled
        // "inviteCode".
        String content =tvInviteCode.getText().toString();
        if (!StringUtil.isEmpty(content)){
            ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("inviteCode",content);
            cm.setPrimaryClip(mClipData);
            ToastUtils.showToast("已复制到粘贴板");
        }
    }

}
