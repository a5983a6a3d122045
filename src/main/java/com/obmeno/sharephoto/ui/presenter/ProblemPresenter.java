/*
 * Fetches the problem data with no parameters. requestProblem runs the call on an I/O thread and,
 * on the main thread, passes the result to showProblemResult or the error message to
 * showFailureResult.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.ProblemContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProblemPresenter extends BasePresenter<ProblemContract.View> implements ProblemContract.Presenter {
    @Override
    public void requestProblem() {
        addSubscribe(RetrofitService.getInstance().requestProblem()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    getView().showProblemResult(entity);
                }, (throwable) -> {
                    getView().showFailureResult(throwable.getMessage());
                }));
    }
}
