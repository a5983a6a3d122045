/*
 * Pairs a view and presenter for city data. The presenter can request city or address data with a
 * refresh flag, while the view has only one data callback, showCityData, plus a failure callback.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import com.obmeno.sharephoto.entity.PhotoForCityEntity;

/**
 *  相册----省市相册----城市相册
 */
public interface PhotoForCityContract {

    interface View extends AbstractView {

        void showCityData(PhotoForCityEntity result);

        void showFailureResult(String error);
    }

    interface Presenter extends AbstractPresenter<View> {

        void requestCityData(boolean isRefresh);

        void requestAddressData(boolean isRefresh);
    }
}
