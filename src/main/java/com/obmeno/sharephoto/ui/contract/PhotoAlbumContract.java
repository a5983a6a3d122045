/*
 * Pairs the album page view with its presenter. Five presenter calls fetch album, recent-album,
 * dynamic and system data or act on a dynamic, and the view has string callbacks for those
 * results; queryLocalData takes no parameters.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import com.obmeno.sharephoto.entity.db.AlbumItemEntity;

import java.util.List;
import java.util.Map;

/**
 * 相册页
 */
public interface PhotoAlbumContract {

    interface View extends AbstractView {

        void showAlbumResult(String message);

        void showFailureResult(String error);

        void showDynamicResult(String message);

        void showHandleDynamicResult(String message);

        void showSystemResult(String message);

        void showRecentlyAlbum(String message);

        /**
         * Delivers local data as two entity lists plus a single head album entity rather than as a
         * raw string.
         */
        void showLocalResult(List<AlbumItemEntity> recentlyAlbumList, List<AlbumItemEntity> recentlyAddProtoList, AlbumItemEntity headAlbum);
    }

    interface Presenter extends AbstractPresenter<View> {

        void getAlbumMessage();

        void getRecentlyAlbum();

        void dynamicMessage();

        void handleDynamic(Map<String,String> params);

        void systemMessage();
        void queryLocalData();
    }
}
