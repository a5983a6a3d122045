/*
 * Requests photos grouped by month or by day, each with the caller's parameters, and passes the
 * raw response text to the matching view callback. The two calls are independent and share
 * showFailureResult, so if both are in flight the view receives their results in the order they
 * complete.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.PhotoByTitleContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PhotoByTitlePresenter extends BasePresenter<PhotoByTitleContract.View> implements PhotoByTitleContract.Presenter {
    @Override
    public void requestPhotoForMonth(Map<String, String> params) {
        addSubscribe(
                RetrofitService.getInstance().requestPhotoForMonth(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showPhotoForMonthResult(responseBody.string()),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }

    @Override
    public void requestPhotoForDay(Map<String, String> params) {
        // This uses the same scheduling as the monthly request: the io thread for the call and the
        // main thread for showPhotoForDayResult. Any IOException from string() is diverted to the
        // error consumer.
        addSubscribe(
                RetrofitService.getInstance().requestPhotoForDay(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showPhotoForDayResult(responseBody.string()),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }
}
