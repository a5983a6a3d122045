/*
 * Lets the user type an album invitation code and ask to join. The button stays disabled while the
 * field is empty, and a tap sends the trimmed code with type "3" through JoinApplyPresenter. The
 * raw JSON reply comes back in showApplyResult: 5001 opens InviteResultActivity with the reply's
 * title and closes this screen, 4003 opens login, and any other code shows the server message
 * under the field.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;
import cn.brinevo.common_core.utils.StringUtil;

import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.contract.JoinApplyContract;
import com.obmeno.sharephoto.ui.presenter.JoinApplyPresenter;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinByCodeActivity extends BaseActivity<JoinApplyPresenter> implements JoinApplyContract.View {

    @BindView(R.id.back)
    TopBar back;
    @BindView(R.id.et_album_name)
    EditText etAlbumName;

    @BindView(R.id.tv_failure_code)
    AppCompatTextView tvFailureCode;
    @BindView(R.id.bt_invite_code)
    Button btInviteCode;
    private JoinApplyPresenter mPresenter = new JoinApplyPresenter();

    public static void actionTo(Context mContext) {
        Intent intent = new Intent(mContext, JoinByCodeActivity.class);
        mContext.startActivity(intent);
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
    protected int setLayout() {
        return R.layout.activity_join_by_code;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
    }

    @Override
    protected void initListener() {
        back.setBackClickListener(()-> finish());
        btInviteCode.setOnClickListener(v -> applyJoin());
        // Disabled at start because the field begins empty and the watcher only reacts to later
        // edits.
        btInviteCode.setEnabled(false);
        etAlbumName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only length is checked, so a field holding just spaces enables the button, and
                // applyJoin then sends an empty code after trimming.
                if (editable.length() == 0) {
                    btInviteCode.setEnabled(false);
                } else {
                    btInviteCode.setEnabled(true);
                }
            }
        });
    }

    private void applyJoin() {
        Map<String, String> params = new HashMap<>();
        // Trimmed before sending, so " AB12 " is sent as "AB12".
        params.put("code", etAlbumName.getText().toString().trim());
        params.put("type", "3");
        mPresenter.applyJoin(params);
    }

    @Override
    public void showApplyResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String statusCode = jsonObject.getString("statusCode");
            // msg is read before branching, so a response without "msg" throws even on 5001 and
            // only that failure is shown.
            String msg = jsonObject.getString("msg");
            // The result screen is started before this one finishes, so going back from the result
            // does not return to code entry.
            if ("5001".equals(statusCode)) {
                JSONObject data = jsonObject.getJSONObject("data");
                InviteResultActivity.actionTo(this, StringUtil.handleStringFormat(data.getString("title")));
                finish();
            } else if ("4003".equals(statusCode)) {
                LoginActivity.actionTo(this, true);
            } else {
                // Server refusals replace the text under the field, so each new failure overwrites
                // the previous message.
                tvFailureCode.setText(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showFailureResult(e.getMessage());
        }
    }

    /**
     * Request failures and unreadable replies appear as a toast, while server-side refusals appear
     * in tvFailureCode.
     */
    @Override
    public void showFailureResult(String message) {
        ToastUtils.showToast(message);
    }
}
