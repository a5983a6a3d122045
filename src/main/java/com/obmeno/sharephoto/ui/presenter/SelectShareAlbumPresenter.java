/*
 * Loads albums for choosing where to share. requestSelectAlbumResult fetches the home album list
 * as raw text, and requestForOtherAlbum fetches another album set from a query the caller builds.
 * Both show a loading indicator before subscribing and cancel it in both the success and failure
 * callbacks, so the indicator is cleared whichever way the call ends.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.SelectShareAlbumConstract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class SelectShareAlbumPresenter extends BasePresenter<SelectShareAlbumConstract.View> implements SelectShareAlbumConstract.Presenter {

    @Override
    public void requestSelectAlbumResult() {
        getView().showLoading();

        addSubscribe(RetrofitService.getInstance().albumsHome()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((responseBody) -> {

                    // cancelLoading runs before the body is read as text, so the indicator is
                    // dismissed first on the success path.
                    getView().cancelLoading();
                    getView().showAlbumResult(responseBody.string());
                }, (throwable) -> {
                    getView().cancelLoading();
                    getView().showFailureResult(throwable.getMessage());
                }));
    }

    @Override
    public void requestForOtherAlbum(Map<String, String> map) {
        getView().showLoading();
        addSubscribe(RetrofitService.getInstance().requestForOtherAlbum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    getView().cancelLoading();
                    getView().showForOtherAlbumResult(entity);
                }, (throwable) -> {
                    getView().cancelLoading();
                    getView().showFailureResult(throwable.getMessage());
                }));
    }
}
