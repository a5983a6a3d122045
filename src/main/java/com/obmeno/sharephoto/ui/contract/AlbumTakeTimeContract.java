/*
 * Pairs an album take-time screen with its presenter. The plain, load and refresh requests all
 * report through one string callback.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import java.util.Map;

public interface AlbumTakeTimeContract {
    interface View extends AbstractView {
        /**
         * isRefresh lets the View know whether the result answers a refresh or a load, because
         * both requests share this callback.
         */
        void showAlbumTakeTimeResult(String result, boolean isRefresh);

        void showFailureResult(String message);
    }

    interface Presenter extends AbstractPresenter<View> {

        void requestAlbumTakeTime(Map<String, String> param);

        void loadAlbumTake(Map<String, String> param);

        void refreshAlbumTake(Map<String, String> param);

    }
}
