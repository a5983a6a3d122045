/*
 * Drives the login screen: login posts credentials and reports the raw response text, while
 * sendSMS requests a code and wraps the call in the view's loading indicator. Only sendSMS shows
 * and hides loading, so the view must handle any indicator for login itself. Both report failures
 * through the same showFailureResult.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.LoginContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    @Override
    public void login(Map<String, String> params) {
        addSubscribe(
                RetrofitService.getInstance().login(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showSuccessResult(responseBody.string()),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }

    @Override
    public void sendSMS(Map<String, String> params) {
        // The indicator is shown synchronously before the request is subscribed, so it is up even
        // if the response comes back quickly.
        getView().showLoading();
        addSubscribe(
                RetrofitService.getInstance().sendSMS(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> {
                                    // The indicator is cleared before the body is read, so it is
                                    // already down if string() throws. In that case the error
                                    // consumer clears it again and reports the failure.
                                    getView().cancelLoading();
                                    getView().showSendSMSResult(responseBody.string());
                                }, throwable -> {
                                    getView().cancelLoading();
                                    getView().showFailureResult(throwable.getMessage());
                                }
                        )
        );
    }
}
