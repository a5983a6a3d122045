/*
 * Backs a profile screen: requestMyPannel fetches panel data as raw text, and uploadHead sends a
 * multipart upload made of a file id part and a body part. Only the upload drives the loading
 * indicator. Both requests run on the io scheduler, report on the main thread, and share
 * showFailureResult.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.MyContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyPresenter extends BasePresenter<MyContract.View> implements MyContract.Presenter {
    @Override
    public void requestMyPannel(Map<String, String> params) {
        addSubscribe(
                RetrofitService.getInstance().requestMyPannel(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showSuccessResult(responseBody.string()),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }

    @Override
    public void uploadHead(RequestBody file_id, MultipartBody.Part body) {
        // The indicator is shown before subscribing, and both branches below clear it.
        getView().showLoading();
        addSubscribe(
                RetrofitService.getInstance().uploadHead(file_id,body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> {
                                   // Here the result is delivered before cancelLoading. If
                                   // string() or the view callback throws, RxJava sends that
                                   // exception to the error consumer, which still cancels loading
                                   // and reports the message.
                                   getView().showUploadHeadResult(responseBody.string());
                                   getView().cancelLoading();
                                },
                                throwable -> {
                                    getView().cancelLoading();
                                    getView().showFailureResult(throwable.getMessage());
                                })
        );
    }
}
