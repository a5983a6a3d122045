/*
 * Screen for naming and creating a new album of the kind passed in the intent, shared or personal.
 * A presenter sends the request and reports back through showSuccessResult or showFailureResult.
 * The create button stays disabled until the name field has text; a click builds a name/types
 * parameter map and hands it to the presenter. On a success status the screen broadcasts an event,
 * opens the invite screen for the new album id and closes itself, while a 4003 status sends the
 * user to login.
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
import com.obmeno.sharephoto.ui.contract.CreateAlbumContract;
import com.obmeno.sharephoto.ui.presenter.CreateAlbumPresenter;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：创建相册 <p>
 */
public class CreateAlbumActivity extends BaseActivity<CreateAlbumPresenter> implements CreateAlbumContract.View{

    @BindView(R.id.back) TopBar topBar;
    @BindView(R.id.bt_create_album) Button btCreateAlbum;
    @BindView(R.id.et_album_name) EditText etAlbumName;

    /**
     * Either ALBUM_TYPE_SHARE or ALBUM_TYPE_COMMON, sent to the server as the types parameter.
     */
    private int albumTyp;
    public static final int ALBUM_TYPE_SHARE = 0 ;//分享相册
    public static final int ALBUM_TYPE_COMMON = 1 ;//个人相册

    /**
     * Attached to this view on every onResume and detached once in onDestroy.
     */
    private CreateAlbumPresenter mPresenter = new CreateAlbumPresenter();


    public static void actionTo(Context context, int albumTyp) {
        Intent intent = new Intent(context, CreateAlbumActivity.class);
        intent.putExtra("albumTyp", albumTyp);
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
    protected int setLayout() {
        return R.layout.activity_create_album;
    }

    @Override
    protected void initParams() {
        // Defaults to the personal type when the extra is missing. Any value other than
        // ALBUM_TYPE_COMMON gets the group-album labels.
        albumTyp = getIntent().getIntExtra("albumTyp",ALBUM_TYPE_COMMON);
        btCreateAlbum.setText(albumTyp == ALBUM_TYPE_COMMON ? "创建个人相册" :"创建群相册");
        topBar.setTitle(albumTyp == ALBUM_TYPE_COMMON ? "创建个人相册" :"创建群相册");
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        // Disabled at start because the name field starts empty; the text watcher re-enables it.
        btCreateAlbum.setEnabled(false);
    }

    private void createAlbum() {
        //创建相册
        String albumName = etAlbumName.getText().toString();
        // A second guard, even though the button is disabled while the text is empty.
        if (StringUtil.isEmpty(albumName)){
            ToastUtils.showToast("相册名称不可为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", albumName);
        // Sent as a string; for example, type 0 becomes "0".
        params.put("types", ""+albumTyp);
        mPresenter.createAlbum(params);
    }

    @Override
    protected void initListener() {
        topBar.setBackClickListener(() -> finish());
        btCreateAlbum.setOnClickListener(view -> createAlbum());
        etAlbumName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text enables the button, including text made only of spaces.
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
            // getString throws if statusCode or msg is absent, even on a success code. Such a
            // response ends in the catch block with no toast and no navigation.
            JSONObject object = new JSONObject(result);
            String statusCode = object.getString("statusCode");
            String msg = object.getString("msg");
            // 5001 is the success code. Event(3) goes out on the default EventBus before the new
            // album's id is read from data.
            if ("5001".equals(statusCode)) {
                EventBus.getDefault().post(new Event(3));
                JSONObject data = object.getJSONObject("data");
                String album_id = data.getString("album_id");
                ToastUtils.showToast("创建成功");
                InviteJoinActivity.actionTo(this, album_id);
                // Finishing after starting the invite screen keeps this form off the back stack.
                finish();
            } else if ("4003".equals(statusCode)) {
                // 4003 opens login but leaves this screen open underneath.
                LoginActivity.actionTo(this, true);
            } else {
                ToastUtils.showToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showFailureResult(String msg) {
        ToastUtils.showToast(msg);
    }
}
