/*
 * Fetches the photos for an address: the caller's map goes to RetrofitService's
 * requestAddressForPhotoResult on an io thread, and the response body text or the error message
 * reaches the view on the Android main thread.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.AddressForPhotoContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * <p>简述：地址相册Presenter类</p>
 */
public class AddressForPhotoPresenter extends BasePresenter<AddressForPhotoContract.View> implements AddressForPhotoContract.Presenter{

    @Override
    public void requestAddressForPhotoResult(Map<String, String> param) {

        addSubscribe(RetrofitService.getInstance().requestAddressForPhotoResult(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                            getView().showAddressForPhotoResult(responseBody.string());
                        },
                        throwable -> {
                            // Reached by network errors and also by a failure reading the body in
                            // the success callback; only the message is passed on, and it can be
                            // null.
                            getView().showFailureResult(throwable.getMessage());
                        }));
    }
}
