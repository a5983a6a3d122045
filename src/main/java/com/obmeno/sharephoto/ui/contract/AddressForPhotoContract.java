/*
 * Pairs a photo-address screen with its presenter: one parameterised request, answered either by a
 * string result or by a failure message.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import java.util.Map;

public interface AddressForPhotoContract {
    interface View extends AbstractView {
        void showAddressForPhotoResult(String result);

        void showFailureResult(String message);
    }

    interface Presenter extends AbstractPresenter<View> {
        void requestAddressForPhotoResult(Map<String, String> param);

    }
}
