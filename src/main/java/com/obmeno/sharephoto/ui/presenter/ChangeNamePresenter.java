/*
 * Sends a rename request and brackets it with the view's loading indicator. showLoading runs on
 * the calling thread before subscribing, and the success and error branches each call
 * cancelLoading on the main thread before reporting the outcome.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.ChangeNameContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ChangeNamePresenter extends BasePresenter<ChangeNameContract.View> implements ChangeNameContract.Presenter {

    @Override
    public void changeName(Map<String, String> params) {
        getView().showLoading();
        addSubscribe(
                RetrofitService.getInstance()
                        .changeName(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(noDataEntity -> {
                            // Both branches hide the indicator first, so it does not stay visible
                            // whichever way the request ends.
                            getView().cancelLoading();
                            getView().showSuccessResult(noDataEntity);
                        }, throwable -> {
                            getView().cancelLoading();
                            getView().showFailureResult(throwable.getMessage());
                        })
        );
    }
}
