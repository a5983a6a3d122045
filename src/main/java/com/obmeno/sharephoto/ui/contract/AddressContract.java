/*
 * Declares what an address screen and its presenter exchange: requests go to a Presenter bound
 * through AbstractPresenter to this View, and the country, city or failure results come back as
 * strings.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import java.util.Map;

public interface AddressContract {
    interface View extends AbstractView {

        void showCountryResult(String country);

        void showCityResult(String cityResult);

        void showFailureResult(String message);
    }

    interface Presenter extends AbstractPresenter<View> {

        void requestCountry(Map<String, String> param);

        /**
         * Unlike requestCountry, this request takes no parameter map.
         */
        void requestCity();
    }
}
