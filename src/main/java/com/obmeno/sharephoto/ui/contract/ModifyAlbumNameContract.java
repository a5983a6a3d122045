/*
 * Pairs a view and presenter for renaming an album: the presenter takes a parameter map, and the
 * view receives a success message or an error string.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import java.util.Map;

/**
 * 修改相册名称
 */
public interface ModifyAlbumNameContract{

    interface View extends AbstractView {
        void showSuccessResult(String message);
        void showFailureResult(String error);
    }

    interface Presenter extends AbstractPresenter<View>{
        void modifyAlbumName(Map<String,String> param);
    }
}
