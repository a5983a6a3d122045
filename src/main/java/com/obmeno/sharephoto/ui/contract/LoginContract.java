/*
 * Pairs a login screen with its presenter. A login normally follows an SMS request, and each of
 * the two has its own string callback.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import java.util.Map;

public interface LoginContract {
    interface View extends AbstractView {

        void showSendSMSResult(String result);

        void showSuccessResult(String result);

        void showFailureResult(String message);
    }

    interface Presenter extends AbstractPresenter<View> {
        /**
         * Answered through showSendSMSResult, separately from the login result.
         */
        void sendSMS(Map<String, String> param);

        void login(Map<String, String> param);

    }
}
