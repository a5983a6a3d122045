/*
 * Pairs an invite-join screen with its presenter. The current album's details arrive parsed as an
 * AlbumDetailEntity, while the album list arrives as a string.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import com.obmeno.sharephoto.entity.AlbumDetailEntity;

import java.util.Map;

public interface InviteJoinContract {
    interface View extends AbstractView {

        void showCurrentAlbumDetailResult(AlbumDetailEntity albumDetailEntity);

        void showFailureResult(String message);

        void showAlbumListResult(String result);
    }

    interface Presenter extends AbstractPresenter<View> {

        void requestCurrentAlbumDetail(Map<String, String> param);

        /**
         * Answered through showAlbumListResult.
         */
        void requestAlbumData(Map<String, String> param);

    }
}
