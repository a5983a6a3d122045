/*
 * Loads the photo list grouped by address. requestAddressData sends one request with type set to
 * "2" and runs it on an RxJava I/O thread. On the Android main thread it passes either the result
 * to showAddressData or the error message to showFailureResult.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.PhotoForAddressContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 根据地址获取照片列表Presenter
 */

public class PhotoForAddressPresenter extends BasePresenter<PhotoForAddressContract.View> implements PhotoForAddressContract.Presenter {

    private int currentPage = 1;

    @Override
    public void requestAddressData(boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        // The "type" value picks the grouping from the shared requestCityPhoto endpoint; the city
        // presenter sends "1" to the same endpoint.
        map.put("type", "2");
        addSubscribe(RetrofitService.getInstance().requestCityPhoto(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    getView().showAddressData(entity);
                }, (throwable) -> {
                    getView().showFailureResult(throwable.getMessage());
                }));
    }
}
