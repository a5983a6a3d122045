/*
 * Pairs a view and presenter for a person album detail: the presenter takes a parameter map, and
 * the view gets the result as a string or an error string.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import java.util.Map;

/**
 * 相册--人脸相册 -- 人像相册详情
 */
public interface PersonPhotoDetailContract {

    interface View extends AbstractView {

        void showPersonAlbumeResult(String message);

        void showFailureResult(String error);
    }

    interface Presenter extends AbstractPresenter<View> {
         void requestPersonAlbumMessage(Map<String,String> params);
    }
}
