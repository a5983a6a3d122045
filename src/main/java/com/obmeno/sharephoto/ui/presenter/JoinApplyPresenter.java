/*
 * Submits a join application with the caller's parameters and reports the raw response text via
 * showApplyResult, or the error message via showFailureResult. The request runs on the io
 * scheduler and the callbacks on the main thread.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.JoinApplyContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class JoinApplyPresenter extends BasePresenter<JoinApplyContract.View> implements JoinApplyContract.Presenter {
    @Override
    public void applyJoin(Map<String, String> params) {
        // The throwable's message can be null, and it is passed on as is.
        addSubscribe(
                RetrofitService.getInstance().applyJoin(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showApplyResult(responseBody.string()),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }
}
