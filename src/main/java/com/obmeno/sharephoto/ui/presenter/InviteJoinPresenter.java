/*
 * Fetches album data as raw text and the current album's detail as a typed entity, reporting each
 * to its own view callback with a shared failure callback. requestCurrentAlbumDetail calls the
 * service's requestAlbumDetail, so the entity arrives already converted by RetrofitService and the
 * view does no parsing for it.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.InviteJoinContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class InviteJoinPresenter extends BasePresenter<InviteJoinContract.View> implements InviteJoinContract.Presenter {

    @Override
    public void requestAlbumData(Map<String, String> params) {
        addSubscribe(
                RetrofitService.getInstance().requestAlbumData(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showAlbumListResult(responseBody.string()),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }

    @Override
    public void requestCurrentAlbumDetail(Map<String, String> params) {
        // Both calls use the same io-to-main-thread scheduling, so results reach the view on the
        // UI thread in the order they complete, not the order they were called.
        addSubscribe(
                RetrofitService.getInstance().requestAlbumDetail(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(albumDetailEntity -> getView().showCurrentAlbumDetailResult(albumDetailEntity),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }
}
