/*
 * Requests message data with the caller's parameters and passes the typed entity from
 * RetrofitService straight to showMessageData, so no body parsing happens here. Failures go to
 * showFailureResult with the throwable's message. The request runs on the io scheduler and the
 * callbacks on the main thread.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.MessageContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MessagePresenter extends BasePresenter<MessageContract.View> implements MessageContract.Presenter {

    @Override
    public void requestMessageData(Map<String, String> params) {
        addSubscribe(
                RetrofitService.getInstance()
                        .requestMessageData(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(messageEntity -> getView().showMessageData(messageEntity),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }
}
