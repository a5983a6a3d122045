/*
 * Loads an album's members and submits an invitation, as two separate requests driven by parameter
 * maps the caller builds. Each passes the raw response text to its own view callback, and both use
 * showFailureResult for errors. Nothing orders the two: commitInvite does not wait for
 * requestAlbumMember, so a caller that needs the member list first must wait for
 * showAlbumMemberResult.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.InviteAlbumMemberContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class InviteAlbumMemberPresenter extends BasePresenter<InviteAlbumMemberContract.View> implements InviteAlbumMemberContract.Presenter {

    @Override
    public void requestAlbumMember(Map<String, String> params) {
        addSubscribe(
                RetrofitService.getInstance().requestAlbumMember(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showAlbumMemberResult(responseBody.string()),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }

    @Override
    public void commitInvite(Map<String, String> params) {
        // The invite result arrives as unparsed text. If string() fails while reading, RxJava
        // redirects that exception to the error consumer.
        addSubscribe(
                RetrofitService.getInstance().commitInvite(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showInviteResult(responseBody.string()),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }
}
