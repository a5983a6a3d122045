/*
 * Pairs an album information screen with its presenter, which can load album details or delete the
 * album. Loaded details arrive parsed as an AlbumDetailEntity, and a deletion arrives as a
 * NoDataEntity.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import com.obmeno.sharephoto.entity.AlbumDetailEntity;
import com.obmeno.sharephoto.entity.NoDataEntity;

import java.util.Map;

public interface AlbumInformationContract {
    interface View extends AbstractView {

        void showAlbumInformationResult(AlbumDetailEntity albumDetailEntity);

        void showFailureResult(String message);

        void showDeleteAlbumResult(NoDataEntity result);
    }

    interface Presenter extends AbstractPresenter<View> {

        /**
         * The method name is spelled reqeust, and implementations must use that exact spelling.
         */
        void reqeustAlbumInformation(Map<String, String> param);

        /**
         * Its outcome reaches the View through showDeleteAlbumResult.
         */
        void deleteAlbum(Map<String, String> param);
    }
}
