/*
 * Fetches membership purchase data and submits VIP purchases through the shared RetrofitService
 * instance, reporting each outcome to the bound view. Both requests run on the RxJava io scheduler
 * and deliver their results on the Android main thread. Each hands its Disposable to addSubscribe
 * from BasePresenter. Both success paths feed the same showBuyMemberResult callback, so that
 * callback alone does not tell the view which call finished.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.BuyMembersContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class BuyMembersPresenter extends BasePresenter<BuyMembersContract.View> implements BuyMembersContract.Presenter {
    @Override
    public void requestBuyMemberData() {
        addSubscribe(
                RetrofitService.getInstance()
                        .requestBuyMemberData()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(buyMemberEntity -> getView().showBuyMemberResult(buyMemberEntity),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }

    @Override
    public void buyMemberVip(Map<String, String> params) {
        // The params map is forwarded unchanged to the service. A failure arrives as the
        // throwable's message, which may be null and is passed on as is.
        addSubscribe(
                RetrofitService.getInstance()
                        .buyMemberVip(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(buyMemberEntity -> getView().showBuyMemberResult(buyMemberEntity),
                                throwable -> getView().showFailureResult(throwable.getMessage()))
        );
    }
}
