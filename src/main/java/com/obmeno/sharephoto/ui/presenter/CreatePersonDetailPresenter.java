/*
 * Loads head data for a person and creates a person record, each as an independent request whose
 * raw response text goes to its own view callback. Both use showFailureMessage for errors, so the
 * view sees the same failure path whichever call failed. The two may be in flight at once and
 * complete in either order.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.CreatePersonDetailContact;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CreatePersonDetailPresenter extends BasePresenter<CreatePersonDetailContact.View>
        implements CreatePersonDetailContact.Presenter {
    @Override
    public void requestPersonHead() {
        // No parameters are sent. The body text is read on the main thread, after observeOn,
        // before showPersonHeadData receives it.
        addSubscribe(
                RetrofitService.getInstance().requestPersonHead()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showPersonHeadData(responseBody.string()),
                                throwable -> getView().showFailureMessage(throwable.getMessage()))
        );
    }

    @Override
    public void createPerson(Map<String, String> params) {
        addSubscribe(
                RetrofitService.getInstance().createPerson(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> getView().showCreatePersonData(responseBody.string()),
                                throwable -> getView().showFailureMessage(throwable.getMessage()))
        );
    }
}
