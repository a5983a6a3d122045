/*
 * Feeds the album home screen from five independent server requests: recent albums, album home
 * data, system messages, dynamic messages, and handling of a dynamic item with caller parameters.
 * Each reads the raw response text on the main thread and passes it to its own view callback.
 * Every failure goes to the one showFailureResult, so that callback alone does not tell the view
 * which request failed. The calls share no state, may overlap, and can finish in any order.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.PhotoAlbumContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PhotoAlbumPresenter extends BasePresenter<PhotoAlbumContract.View> implements PhotoAlbumContract.Presenter {

    @Override
    public void getRecentlyAlbum() {
        addSubscribe(
                RetrofitService.getInstance().getRecentlyAlbum()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showRecentlyAlbum(responseBody.string()),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }

    @Override
    public void getAlbumMessage() {
        // getAlbumMessage calls the service's albumsHome, not a service method of the same name.
        addSubscribe(
                RetrofitService.getInstance().albumsHome()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> getView().showAlbumResult(responseBody.string()),
                        throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }

    @Override
    public void systemMessage() {
        addSubscribe(
                RetrofitService.getInstance().systemMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> getView().showSystemResult(responseBody.string()),
                        throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }

    @Override
    public void dynamicMessage() {
        addSubscribe(
                RetrofitService.getInstance().dynamicMessage()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showDynamicResult(responseBody.string()),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }

    /**
     * Only this request takes parameters. The map is passed unchanged to the service, and the
     * response comes back through showHandleDynamicResult.
     */
    @Override
    public void handleDynamic(Map<String, String> params) {
        addSubscribe(
                RetrofitService.getInstance().handleDynamic(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showHandleDynamicResult(responseBody.string()),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }

    @Override
    public void queryLocalData() {
    }
}
