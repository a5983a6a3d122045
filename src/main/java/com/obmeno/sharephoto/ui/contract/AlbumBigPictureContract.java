/*
 * Pairs a large-picture album screen with its presenter: the single request takes a parameter map,
 * and the View receives either the result as a string or a failure message.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import java.util.Map;

public interface AlbumBigPictureContract {
    interface View extends AbstractView {
        void showAlbumBigPicture(String result);

        void showFailureResult(String message);

    }

    interface Presenter extends AbstractPresenter<View> {
        void requestAlbumBigPicture(Map<String, String> param);

    }
}
