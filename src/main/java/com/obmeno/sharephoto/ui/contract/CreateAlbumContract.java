/*
 * Pairs an album creation screen with its presenter: createAlbum takes a parameter map, and the
 * outcome comes back to the View as a string result or a failure message.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import java.util.Map;

public interface CreateAlbumContract {
    interface View extends AbstractView {

        void showFailureResult(String message);

        void showSuccessResult(String result);
    }

    interface Presenter extends AbstractPresenter<View> {

        void createAlbum(Map<String, String> param);
    }
}
