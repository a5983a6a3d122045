/*
 * Loads an album's details and deletes an album for the album-information screen. The details
 * arrive as a parsed entity that goes straight to the view, with no loading indicator. Deletion
 * wraps its request in showLoading and cancelLoading, so the indicator is cleared both on success
 * and on failure.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.AlbumInformationContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * <p>简述：相册信息Presenter类</p>
 */
public class AlbumInformationPresenter extends BasePresenter<AlbumInformationContract.View> implements AlbumInformationContract.Presenter{

    @Override
    public void reqeustAlbumInformation(Map<String, String> param) {

        addSubscribe(RetrofitService.getInstance().reqeustAlbumInformation(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(albumDetailEntity -> {
                    getView().showAlbumInformationResult(albumDetailEntity);
                },
                throwable -> {
                    getView().showFailureResult(throwable.getMessage());
                }));
    }

    @Override
    public void deleteAlbum(Map<String, String> param) {
        // Shown on the calling thread before subscribing, so the indicator is up for the whole
        // delete request.
        getView().showLoading();
        addSubscribe(RetrofitService.getInstance()
                .deleteAlbum(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noDataEntity -> {
                    getView().showDeleteAlbumResult(noDataEntity);
                    getView().cancelLoading();
                }, throwable -> {
                    // Cancelled before the failure message, so a failed delete does not leave the
                    // indicator on screen.
                    getView().cancelLoading();
                    getView().showFailureResult(throwable.getMessage());
                }));
    }
}
