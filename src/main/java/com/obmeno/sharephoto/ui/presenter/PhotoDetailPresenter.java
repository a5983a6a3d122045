/*
 * Fetches one picture's detail using the caller's parameters and reports the raw response text
 * through showPictureDetailResult, or the error message through showFailureResult.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.PhotoDetailContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PhotoDetailPresenter extends BasePresenter<PhotoDetailContract.View> implements PhotoDetailContract.Presenter {
    @Override
    public void requestPictureDetail(Map<String, String> params) {
        // The Disposable from subscribe goes to addSubscribe in BasePresenter. The view callbacks
        // run on the Android main thread because of observeOn.
        addSubscribe(
                RetrofitService.getInstance()
                        .requestPictureDetail(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showPictureDetailResult(responseBody.string()),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }
}
