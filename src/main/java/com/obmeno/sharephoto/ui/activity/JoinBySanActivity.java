/*
 * Runs a full-screen camera scanner for 2D codes and turns a scanned link into a request to join
 * an album. The camera and recognition start in onStart and stop in onStop, while the presenter is
 * attached in onResume and detached in onDestroy. A successful read vibrates, takes the album_code
 * parameter from the text and sends it to the presenter. The presenter answers through
 * showApplyResult or showFailureResult, and these decide whether scanning resumes or the screen
 * closes.
 */
package com.obmeno.sharephoto.ui.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;
import cn.brinevo.common_core.utils.LogUtil;
import cn.brinevo.common_core.utils.StringUtil;

import com.kdp.starbarcode.core.BarCodeScanConfig;
import com.kdp.starbarcode.core.BarCodeType;
import com.kdp.starbarcode.inter.OnBarCodeScanResultListener;
import com.kdp.starbarcode.view.BarCodePreview;
import com.lxj.xpopup.XPopup;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.Event;
import com.obmeno.sharephoto.ui.contract.JoinApplyContract;
import com.obmeno.sharephoto.ui.presenter.JoinApplyPresenter;
import com.obmeno.sharephoto.ui.widget.ScanView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinBySanActivity extends BaseActivity<JoinApplyPresenter> implements JoinApplyContract.View {
    /**
     * This presenter instance receives every join request; its results come back through the two
     * show methods below.
     */
    private JoinApplyPresenter mPresenter=new JoinApplyPresenter();
    @BindView(R.id.barcodepreview)
    BarCodePreview barcodepreview;
    @BindView(R.id.scanview)
     ScanView scanView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.capture_containter)
    FrameLayout captureContainter;

    public static void actionTo(Context context) {
        context.startActivity(new Intent(context, JoinBySanActivity.class));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Attaching on every onResume and detaching only in onDestroy keeps the view attached
        // across pause and resume.
        mPresenter.attachView(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    protected void beforeContentView() {
        // Android requires window features to be requested before the content view is set, which
        // is why this runs in beforeContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.BLACK);
        StatusBarUtils.StatusBarLightMode(this);
        initScanView();
    }

    @Override
    protected void initView() {
        // This listener restarts recognition only on failure. After a successful read, scanning
        // resumes from showFailureResult, from a refusal or from the JSON parse error path.
        barcodepreview.setOnBarCodeScanResultListener(new OnBarCodeScanResultListener() {
            @Override
            public void onSuccess(String content) {
                vibrate();
                applyJoin(content);
            }
            @Override
            public void onFailure() {
                // A frame with no readable code restarts recognition at once, so the preview keeps
                // scanning without user action.
                barcodepreview.startRecognize();
            }
        });

    }
    @Override
    protected void initListener() {
        iv_back.setOnClickListener(view -> finish());
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Opening the camera comes before starting recognition here, and onStop undoes these steps
        // in reverse order.
        barcodepreview.openCamera();
        barcodepreview.startRecognize();
        scanView.startScan();
    }
    @Override
    protected void onStop() {
        super.onStop();
        barcodepreview.stopRecognize();
        barcodepreview.closeCamera();
        scanView.stopScan();
    }


    /**
     * Builds a scan rectangle centred on the screen, two thirds of its width and one third of its
     * height. On a 1080x1920 screen, scanWidth is 1080/6*4=720 and scanHeight is 640, giving left
     * 180, top 640, right 900 and bottom 1280. The division runs first, so a width of 1000 gives
     * 166*4=664.
     */
    private void initScanView() {
        WindowManager wm = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        final int screenWidth = outMetrics.widthPixels;
        final int screenHeight = outMetrics.heightPixels;
        // 扫描范围的宽
        int scanWidth = screenWidth / 6 * 4;
        // 扫描范围的高
        int scanHeight = screenHeight / 3;
        int left = (screenWidth - scanWidth) / 2;
        int top = (screenHeight - scanHeight) / 2;
        int right = left + scanWidth;
        int bottom = top + scanHeight;
        // 绘制扫描框选项
        scanView.setBorder(new int[] { left, top, right, bottom });
        // 设置预览参数
        Rect previewRect = new Rect(left, top, right, bottom);
        BarCodeScanConfig config = new BarCodeScanConfig.Builder()
                .setROI(previewRect)//设置预览区域
                .setAutofocus(true)//打开自动聚焦
                .setDisableContinuous(false)//是否禁止CONTINUOUS模式
                .setBarCodeType(BarCodeType.TWO_D_CODE)// 可以扫描的code类型
                .setSupportAutoZoom(false)// 是否开启自动变焦
                .build();
        barcodepreview.setBarCodeScanConfig(config);
    }

    /**
     * Confirming sends the join request; cancelling only restarts recognition.
     */
    private void showPromitDialog(String content) {
        new XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .asConfirm("温馨提示", "确定申请加入该相册吗？", "取消", "确定", () -> applyJoin(content), () -> barcodepreview.startRecognize(), false)
                .show();
    }
    /**
     * The code is sent even when getAlbumCode returns an empty string, together with the fixed
     * type value 3.
     */
    private void applyJoin(String url){
        LogUtil.e("======",url);
        String code=getAlbumCode(url);
        Map<String,String> map=new HashMap<>();
        map.put("code",code);
        map.put("type","3");
        mPresenter.applyJoin(map);
    }

    /**
     * Takes everything from the first "?" on, splits it on "&" and returns what follows
     * "album_code=" in the first part containing it. Example: "a/b?album_code=AB12&x=1" or
     * "a/b?x=1&album_code=AB12" gives "AB12". Empty input or no match returns "".
     */
    private String getAlbumCode(String url) {
        String code="";
        if (TextUtils.isEmpty(url))return code;
        String[] array=url.split("\\?");
        // Removes the text before the first "?", leaving "?album_code=AB12&x=1". A link without
        // "?" is removed entirely, so the result is "".
        url=  url.replace(array[0],"");
        String[] params=url.split("&");
        for (String str:params){
            if (str.contains("album_code=")){
                // The value runs to the end of that "&" part, and the "?" left on the first part
                // does not matter because the match uses contains.
                code=str.substring(str.indexOf("album_code=")+"album_code=".length());
             break;
            }
        }
        return code;
    }
    private void vibrate() {
        Vibrator vibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback for a successful read.
        vibrator.vibrate(200);
    }
    @Override
    protected int setLayout() {
        return R.layout.activity_join_by_san;
    }
    /**
     * statusCode "5001" opens the result screen, posts Event(5) and closes; "4003" opens login
     * marked as expired; any other code shows msg and restarts recognition. A missing key throws
     * JSONException and restarts recognition.
     */
    @Override
    public void showApplyResult(String message) {
        try {
            JSONObject resultObject=new JSONObject(message);
            String statusCode=resultObject.getString("statusCode");
            String msg=resultObject.getString("msg");
            if ("5001".equals(statusCode)){
                JSONObject object=resultObject.getJSONObject("data");
                InviteResultActivity.actionTo(this,StringUtil.handleStringFormat(object.getString("title")));
                EventBus.getDefault().post(new Event(5));
                finish();
            }else if ("4003".equals(statusCode)){
                // For 4003, recognition is not restarted and this screen stays open behind the
                // login screen, which logs the user out before opening.
                LoginActivity.actionTo(this,true);
            }else {
                ToastUtils.showToast(msg);
                barcodepreview.startRecognize();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            barcodepreview.startRecognize();
        }
    }

    @Override
    public void showFailureResult(String message) {
        // A failed request shows its message and resumes scanning so the user can try another
        // code.
        ToastUtils.showToast(message);
        barcodepreview.startRecognize();
    }

}
