/*
 * Requests the person list with no parameters and hands its raw response text to
 * showPersonListResult, or the throwable's message to showFailureResult. It uses the same service
 * call, requestPersonList, as the person-creation presenter, with the request on the io scheduler
 * and the callbacks on the main thread.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.PhotoClassificationContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PhotoClassificationPresenter extends BasePresenter<PhotoClassificationContract.View>
        implements PhotoClassificationContract.Presenter {

    @Override
    public void requestPersonList(){
        addSubscribe(
                RetrofitService.getInstance().requestPersonList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showPersonListResult(responseBody.string()),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }
}
