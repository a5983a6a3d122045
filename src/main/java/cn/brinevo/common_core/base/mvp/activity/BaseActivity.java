package cn.brinevo.common_core.base.mvp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import com.permissionx.guolindev.PermissionX;

/**
 * Base of the app's screens: sets the layout of setLayout(), binds its views, then runs
 * initParams, initView, initData and initListener in that order and asks for the permissions of
 * setPermission(). Each screen keeps its own presenter.
 */
public abstract class BaseActivity<P extends AbstractPresenter> extends AppCompatActivity implements AbstractView {

    private Unbinder mUnbinder;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeContentView();
        setContentView(setLayout());
        mUnbinder = ButterKnife.bind(this);
        initParams();
        initView();
        initData();
        initListener();
        String[] permissions = setPermission();
        if (permissions != null && permissions.length > 0) {
            PermissionX.init(this).permissions(permissions).request((allGranted, grantedList, deniedList) -> {
            });
        }
    }

    protected abstract int setLayout();

    protected abstract void initData();

    /**
     * Runs before the content view is set, for window features.
     */
    protected void beforeContentView() {
    }

    protected void initParams() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected String[] setPermission() {
        return null;
    }

    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCancelable(false);
        }
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void cancelLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        cancelLoading();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
