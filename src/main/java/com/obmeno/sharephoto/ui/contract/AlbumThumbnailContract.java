/*
 * Pairs an album thumbnail screen with its presenter. It offers plain, load and refresh thumbnail
 * requests plus an update check, and every result arrives as a string.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import java.util.Map;

public interface AlbumThumbnailContract {
    interface View extends AbstractView {
        /**
         * isRefresh lets the View tell refresh results from load results, which share this one
         * callback.
         */
        void showAlbumThumbnailResult(String result, boolean isRefresh);

        void showFailureResult(String message);

        void showCheckIsUpdate(String result);
    }

    interface Presenter extends AbstractPresenter<View> {

        void requestAlbumThumbnail(Map<String, String> param);

        void loadAlbumThumbnail(Map<String, String> param);

        void refreshAlbumThumbnail(Map<String, String> param);

        /**
         * Answered through showCheckIsUpdate, separately from the thumbnail results.
         */
        void checkIsUpdate(Map<String, String> param);
    }
}
