/*
 * Pairs a view and presenter for choosing a share album: the parameterless request has a string
 * result callback, and the request with a parameter map has a NoDataEntity callback of its own.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import com.obmeno.sharephoto.entity.NoDataEntity;

import java.util.Map;

public interface SelectShareAlbumConstract {
    interface Presenter extends AbstractPresenter<View> {
        void requestSelectAlbumResult();
        void  requestForOtherAlbum(Map<String,String> params);
    }

    interface View extends AbstractView {
        void showAlbumResult(String message);
        void showForOtherAlbumResult(NoDataEntity bean);
        void showFailureResult(String error);
    }
}
