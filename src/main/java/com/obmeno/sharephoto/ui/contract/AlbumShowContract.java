package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import com.obmeno.sharephoto.entity.AlbumListEntity;

import java.util.Map;

/**
 * Pairs an album list screen with its presenter. The three requests differ by how the list is
 * chosen (plain, by address, by city), and all of them report through the same AlbumListEntity
 * callback or a failure message.
 */
public interface AlbumShowContract {
    interface View extends AbstractView {
        void showAlbumShowResult(AlbumListEntity albumListEntity);

        void showFailureResult(String message);
    }

    interface Presenter extends AbstractPresenter<View> {

        void requestAlbumShowList(Map<String, String> param);

        /**
         * Its result arrives through showAlbumShowResult, like the other list requests.
         */
        void requestAlbumForAddressThird(Map<String, String> param);

        void requestAlbumForCityThird(Map<String, String> param);
    }
}
