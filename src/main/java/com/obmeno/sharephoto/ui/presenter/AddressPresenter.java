/*
 * Loads the address lists for the address screen. requestCity fetches cities with no arguments,
 * and requestCountry fetches countries for the caller's map. Each passes its response body as text
 * to a view method of its own, and both send errors to showFailureResult. Both run the call on an
 * io thread and report on the main thread.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.AddressContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * <p>简述：地址Presenter类</p>
 */
public class AddressPresenter extends BasePresenter<AddressContract.View> implements AddressContract.Presenter{

    @Override
    public void requestCity() {
        addSubscribe(RetrofitService.getInstance().requestCity()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    getView().showCityResult(responseBody.string());
                },
                throwable -> {
                    getView().showFailureResult(throwable.getMessage());
                }));
    }

    /**
     * The map is sent as it is; this presenter adds no keys to it.
     */
    @Override
    public void requestCountry(Map<String, String> map) {
        addSubscribe(RetrofitService.getInstance().requestCountry(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                            getView().showCountryResult(responseBody.string());
                        },
                        throwable -> {
                            getView().showFailureResult(throwable.getMessage());
                        }));
    }
}
