/*
 * Fragments get the same loading-dialog contract as the activity base. The dialog is built on
 * first use on the host activity and then reused. It is closed together with the view bindings in
 * onDestroyView, so a fragment whose view is recreated binds again in the next onCreateView.
 */
package cn.brinevo.common_core.base.mvp.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

/**
 * Base of the app's fragments: each view it creates is inflated from setLayoutId() and bound,
 * then initParams, initData and initListener run in that order.
 */
public abstract class BaseFragment<P extends AbstractPresenter> extends Fragment implements AbstractView {

    private Unbinder mUnbinder;
    private Dialog mLoadingDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false the fragment manager adds the returned view to the container
        // itself; the container is only used for layout params.
        View view = inflater.inflate(setLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has bound the views, so subclasses can use their bound
        // fields in all three hooks.
        initParams();
        initData();
        initListener();
    }

    public abstract int setLayoutId();

    protected abstract void initData();

    protected void initParams() {
    }

    protected void initListener() {
    }

    @Override
    public void showLoading() {
        // Before the fragment is attached, or after it is detached, there is no activity to host
        // the dialog, so the call does nothing.
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(getActivity());
            mLoadingDialog.setContentView(new ProgressBar(getActivity()));
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.show();
    }

    @Override
    public void cancelLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        cancelLoading();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // It is set to null so a later onDestroyView without a new bind skips the unbind.
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}
