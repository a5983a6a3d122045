/*
 * Loads paged photo lists for a year view, a city or a street, plus a per-day list for a month.
 * The three paged methods share one currentPage counter, so moving from one list to another should
 * begin with a refresh so that it restarts at page 1. Each paged request asks for 20 items, runs
 * on an I/O thread and reports to the view on the main thread. All three paged results go to
 * showPhotoForYear.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.PhotoForTimeContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PhotoForTimePresenter extends BasePresenter<PhotoForTimeContract.View> implements PhotoForTimeContract.Presenter {

    /**
     * Page number of the most recent paged request. It starts at 1 and is rolled back when a
     * load-more request fails.
     */
    private int currentPage = 1;

    @Override
    public void requestPhotoForYear(boolean isRefresh) {

        // A refresh restarts at page 1. Otherwise the counter moves on before the request is sent,
        // and a failed load moves it back, so the next load asks for the same page again.
        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }

        Map<String, String> map = new HashMap<>();
        // Example: a refresh sends page 1, then two load-more calls send 2 and 3. If the call for
        // 3 fails, the counter returns to 2, and the next load-more asks for 3 again.
        map.put("page", currentPage + "");
        map.put("page_size", "20");
        addSubscribe(RetrofitService.getInstance().requestPhotoForYear(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    getView().showPhotoForYear(entity);
                }, (throwable) -> {
                    if (!isRefresh) {
                        currentPage--;
                    }
                    getView().showFailureResult(throwable.getMessage());
                }));
    }

    @Override
    public void requestCitySecond(boolean isRefresh, String city) {
        // Same paging rule as requestPhotoForYear, with the city added to the query.
        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }

        Map<String, String> map = new HashMap<>();
        map.put("page", currentPage + "");
        map.put("page_size", "20");
        map.put("city", city);
        addSubscribe(RetrofitService.getInstance().requestCitySecond(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    getView().showPhotoForYear(entity);
                }, (throwable) -> {
                    if (!isRefresh) {
                        currentPage--;
                    }
                    getView().showFailureResult(throwable.getMessage());
                }));
    }

    @Override
    public void requestAddressSecond(boolean isRefresh, String street) {
        // Same paging rule again, filtered by street instead of city.
        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }

        Map<String, String> map = new HashMap<>();
        map.put("page", currentPage + "");
        map.put("page_size", "20");
        map.put("street", street);
        addSubscribe(RetrofitService.getInstance().requestAddressSecond(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    getView().showPhotoForYear(entity);
                }, (throwable) -> {
                    if (!isRefresh) {
                        currentPage--;
                    }
                    getView().showFailureResult(throwable.getMessage());
                }));
    }

    @Override
    public void requestPhotoForMonth(Map<String, String> map) {

        // The caller builds the whole query map and no page counter is involved. The raw response
        // body is read as text and handed to showPhotoForMonth.
        addSubscribe(RetrofitService.getInstance().requestShotTimeDayList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((responseBody) -> {
                    getView().showPhotoForMonth(responseBody.string());
                }, (throwable) -> {
                    getView().showFailureResult(throwable.getMessage());
                }));


    }
}
