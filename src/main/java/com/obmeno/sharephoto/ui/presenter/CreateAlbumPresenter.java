/*
 * Posts album-creation parameters through RetrofitService and passes the raw response body text to
 * the view, which does the parsing. The network work runs on the io scheduler and the callbacks on
 * the main thread.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.CreateAlbumContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CreateAlbumPresenter extends BasePresenter<CreateAlbumContract.View> implements CreateAlbumContract.Presenter {

    @Override
    public void createAlbum(Map<String, String> params) {
        // string() reads the whole body once. If reading throws, RxJava routes the exception to
        // the error consumer, and the view gets showFailureResult instead.
        addSubscribe(
                RetrofitService.getInstance().createAlbum(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showSuccessResult(responseBody.string()),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }

}
