/*
 * Pairs a view and presenter for a picture detail: the presenter takes a parameter map, and the
 * view receives the detail as a string or an error string.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import java.util.Map;

/**
 * 相册图片详情 -- 分享相册图片详情
 */
public interface PhotoDetailContract {
    interface View extends AbstractView {
        void showPictureDetailResult(String message);
        void showFailureResult(String error);
    }

    interface Presenter extends AbstractPresenter<View> {
        void requestPictureDetail(Map<String,String> params);
    }
}
