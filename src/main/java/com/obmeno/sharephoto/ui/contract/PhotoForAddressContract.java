/*
 * Pairs a view and presenter for address data: requestAddressData takes a refresh flag instead of
 * parameters, and the view receives a parsed PhotoForCityEntity or an error string.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import com.obmeno.sharephoto.entity.PhotoForCityEntity;

/**
 *  相册----省市相册-----地址相册
 */
public interface PhotoForAddressContract {

    interface View extends AbstractView {

        void showAddressData(PhotoForCityEntity result);

        void showFailureResult(String error);
    }

    interface Presenter extends AbstractPresenter<View> {

        void requestAddressData(boolean isRefresh);
    }
}
