/*
 * Loads city and address photo groupings through the same requestCityPhoto endpoint, and the two
 * methods differ only in the "type" value they send ("1" or "2"). Both run the call on an I/O
 * thread and switch to the main thread. They pass the result to showCityData or the error message
 * to showFailureResult, so the view receives both groupings through one callback.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.PhotoForCityContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PhotoForCityPresenter extends BasePresenter<PhotoForCityContract.View> implements PhotoForCityContract.Presenter {
    @Override
    public void requestCityData(boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        // Type "1" selects the city grouping; requestAddressData below sends "2" to the same
        // endpoint and the same view callback.
        map.put("type", "1");
        addSubscribe(RetrofitService.getInstance().requestCityPhoto(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    getView().showCityData(entity);
                }, (throwable) -> {
                    getView().showFailureResult(throwable.getMessage());
                }));
    }

    @Override
    public void requestAddressData(boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        addSubscribe(RetrofitService.getInstance().requestCityPhoto(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    getView().showCityData(entity);
                }, (throwable) -> {
                    getView().showFailureResult(throwable.getMessage());
                }));
    }
}
