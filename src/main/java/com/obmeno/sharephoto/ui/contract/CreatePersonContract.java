/*
 * Pairs a person list screen with its presenter: requestPersonList takes no parameters, and the
 * View receives the list as a string or a failure message.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

public interface CreatePersonContract {
    interface View extends AbstractView {
        void showPersonListResult(String result);

        void showFailureResult(String message);
    }

    interface Presenter extends AbstractPresenter<View> {

        void requestPersonList();
    }
}
