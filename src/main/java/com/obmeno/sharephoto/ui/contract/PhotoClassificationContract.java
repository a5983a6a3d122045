/*
 * Pairs a view and presenter for a person list: requestPersonList takes no parameters, and the
 * view receives the list as a string or an error.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

/**
 * 相册--人脸相册
 */
public interface PhotoClassificationContract {

    interface View extends AbstractView {

        void showPersonListResult(String message);

        void showFailureResult(String error);
    }

    interface Presenter extends AbstractPresenter<View> {

        void requestPersonList();
    }
}
