/*
 * Requests album messages for a person with the caller's parameters and passes the raw response
 * text to showPersonAlbumeResult, or the throwable's message to showFailureResult. The network
 * call runs on the io scheduler and the callbacks on the Android main thread, and the Disposable
 * is handed to addSubscribe.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.PersonPhotoDetailContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PersonPhotoDetailPresenter extends BasePresenter<PersonPhotoDetailContract.View>
        implements PersonPhotoDetailContract.Presenter {
    @Override
    public void requestPersonAlbumMessage(Map<String, String> params) {
        addSubscribe(
                RetrofitService.getInstance().requestPersonAlbumMessage(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showPersonAlbumeResult(responseBody.string()),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }
}
