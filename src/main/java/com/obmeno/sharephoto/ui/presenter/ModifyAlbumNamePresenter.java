/*
 * Sends an album rename with the caller's parameters and reports the raw response text through
 * showSuccessResult, or the failure message through showFailureResult.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.ModifyAlbumNameContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ModifyAlbumNamePresenter extends BasePresenter<ModifyAlbumNameContract.View> implements ModifyAlbumNameContract.Presenter {

    @Override
    public void modifyAlbumName(Map<String, String> params) {
        // No loading indicator is driven here, so the view decides what to show while the request
        // is in flight. The response is read with string() on the main thread.
        addSubscribe(
                RetrofitService.getInstance().modifyAlbumName(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showSuccessResult(responseBody.string()),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }
}
