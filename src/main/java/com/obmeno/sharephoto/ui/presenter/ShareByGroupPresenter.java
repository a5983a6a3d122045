/*
 * Handles sharing to a group. requestCurrentPictureList fetches the current picture list without
 * any loading indicator, while addShareImage posts a share request behind one. Both take a
 * parameter map built by the caller, run the call on an I/O thread and report to the view on the
 * main thread, with errors reduced to their message text.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.ShareByGroupContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ShareByGroupPresenter extends BasePresenter<ShareByGroupContract.View> implements ShareByGroupContract.Presenter {
    @Override
    public void requestCurrentPictureList(Map<String, String> map) {
        addSubscribe(RetrofitService.getInstance().getCurrentPictureList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    getView().showCurrentPictureList(entity);
                }, (throwable) -> {
                    getView().showFailureResult(throwable.getMessage());
                }));
    }

    @Override
    public void addShareImage(Map<String, String> map) {
        // Only the share action shows progress. The indicator is cancelled on both outcomes before
        // the view gets the result or the error.
        getView().showLoading();
        addSubscribe(RetrofitService.getInstance().addShareImage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    getView().cancelLoading();
                    getView().showAddShareImage(entity);
                }, (throwable) -> {
                    getView().cancelLoading();
                    getView().showFailureResult(throwable.getMessage());
                }));
    }
}
