/*
 * Requests an album's large-picture data with the caller's parameters and passes the response
 * body, read as text on the main thread, to showAlbumBigPicture. A failed call or body read sends
 * the error message to showFailureResult instead.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.AlbumBigPictureContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * <p>简述：相册大图Presenter类</p>
 */
public class AlbumBigPicturePresenter extends BasePresenter<AlbumBigPictureContract.View> implements AlbumBigPictureContract.Presenter{

    @Override
    public void requestAlbumBigPicture(Map<String, String> param) {

        // subscribeOn(io) moves the request off the UI thread, and observeOn(mainThread) lets both
        // callbacks touch the view.
        addSubscribe(RetrofitService.getInstance().requestAlbumBigPicture(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                            getView().showAlbumBigPicture(responseBody.string());
                        },
                        throwable -> {
                            getView().showFailureResult(throwable.getMessage());
                        }));
    }
}
