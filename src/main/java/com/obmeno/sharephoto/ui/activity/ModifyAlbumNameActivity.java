/*
 * Lets the user rename an album. The album id and current name arrive as intent extras, and the
 * name is shown in an editable field. The button sends the typed name through the presenter and is
 * enabled only while the field holds text. The JSON reply reaches showSuccessResult. On success it
 * posts an Event with type 3 carrying the new name over EventBus, shows a toast and closes the
 * screen.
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
import com.obmeno.sharephoto.ui.contract.ModifyAlbumNameContract;
import com.obmeno.sharephoto.ui.presenter.ModifyAlbumNamePresenter;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyAlbumNameActivity extends BaseActivity<ModifyAlbumNamePresenter> implements ModifyAlbumNameContract.View {


    @BindView(R.id.back)
    TopBar topBar;
    @BindView(R.id.bt_create_album)
    Button btCreateAlbum;
    @BindView(R.id.et_album_name)
    EditText etAlbumName;

    /**
     * Both are read from the intent in initParams. album_id is sent with every rename request.
     */
    private String album_id;
    private String albumName;

    private ModifyAlbumNamePresenter mPresenter = new ModifyAlbumNamePresenter();

    /**
     * The extra keys here must match the ones read back in initParams.
     */
    public static void actionTo(Context context, String id, String albumName) {
        Intent intent = new Intent(context, ModifyAlbumNameActivity.class);
        intent.putExtra("album_id", id);
        intent.putExtra("albumName", albumName);
        context.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_modify_album_name;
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
        album_id = getIntent().getStringExtra("album_id");
        albumName = getIntent().getStringExtra("albumName");
        // The field is pre-filled with the current name so the user edits it rather than retyping
        // it.
        etAlbumName.setText(albumName);
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        // The button starts disabled. The TextWatcher below enables it once the text changes to
        // something non-empty.
        btCreateAlbum.setEnabled(false);
    }

    private void modifyAlbumName() {
        // The local name shadows the field and is read from the EditText, so the typed value is
        // what gets sent.
        String albumName = etAlbumName.getText().toString();
        // Guards against an empty name even though the button is normally disabled for empty text.
        // On empty input a toast is shown and nothing is sent.
        if (StringUtil.isEmpty(albumName)) {
            ToastUtils.showToast("相册名称不可为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("name", albumName);
        map.put("album_id", album_id);
        map.put("type", "1");
        mPresenter.modifyAlbumName(map);
    }

    @Override
    protected void initListener() {
        topBar.setBackClickListener(() -> finish());
        btCreateAlbum.setOnClickListener(view -> modifyAlbumName());

        etAlbumName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Zero characters disable the button. Any character, including spaces, enables it.
                if (editable.length() == 0) {
                    btCreateAlbum.setEnabled(false);
                } else {
                    btCreateAlbum.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void showSuccessResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // Both keys are read with getString, so a reply missing either one throws
            // JSONException. The exception is only printed, and the screen stays as it was.
            String code = object.getString("statusCode");
            String msg = object.getString("msg");
            if ("5001".equals(code)) {
                // The name is taken from the field when the reply arrives, which is the name that
                // was sent unless the user edited it meanwhile.
                String albumName = etAlbumName.getText().toString();
                // The new name is broadcast to EventBus subscribers before finish.
                EventBus.getDefault().post(new Event(3, albumName));
                ToastUtils.showToast("修改成功");
                finish();
            } else if ("4003".equals(code)) {
                // Code 4003 opens login, and this screen is not finished.
                LoginActivity.actionTo(this, true);
            } else {
                // Any other code shows the server's msg and keeps the screen open for another try.
                ToastUtils.showToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFailureResult(String message) {
        // A request failure only shows the message. The field and button keep their state.
        ToastUtils.showToast(message);
    }
}
