/*
 * Pairs a person creation screen with its presenter. The presenter loads head data and creates the
 * person.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import java.util.Map;

public interface CreatePersonDetailContact {
    interface View extends AbstractView {

        void showPersonHeadData(String result);

        /**
         * The single failure callback for both requests; note it is named showFailureMessage here.
         */
        void showFailureMessage(String message);

        void showCreatePersonData(String result);
    }

    interface Presenter extends AbstractPresenter<View> {

        /**
         * Takes no parameters, and its result arrives through showPersonHeadData.
         */
        void requestPersonHead();

        void createPerson(Map<String, String> param);
    }
}
