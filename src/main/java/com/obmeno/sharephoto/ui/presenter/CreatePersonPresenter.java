/*
 * Requests the person list with no parameters and hands the raw response text to
 * showPersonListResult, or the throwable's message to showFailureResult. The call runs on the io
 * scheduler, its callbacks run on the main thread, and its Disposable goes to addSubscribe.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.CreatePersonContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CreatePersonPresenter extends BasePresenter<CreatePersonContract.View> implements CreatePersonContract.Presenter {

    @Override
    public void requestPersonList() {
        addSubscribe(
                RetrofitService.getInstance().requestPersonList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showPersonListResult(responseBody.string()),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }
}
