/*
 * Pairs a view and presenter for sharing pictures in a group. Both presenter calls take parameter
 * maps, one listing current pictures and one adding a share image, and results arrive as parsed
 * entities; the view also declares an album information callback with no matching request in this
 * contract.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import com.obmeno.sharephoto.entity.AddShareImageEntity;
import com.obmeno.sharephoto.entity.AlbumDetailEntity;
import com.obmeno.sharephoto.entity.CommonListEntity;

import java.util.Map;

public interface ShareByGroupContract {
    interface Presenter extends AbstractPresenter<View> {
        void requestCurrentPictureList(Map<String,String> params);
        void addShareImage(Map<String,String> params);
    }

    interface View extends AbstractView {
        void showAddShareImage(AddShareImageEntity image);
        void showCurrentPictureList(CommonListEntity result);
        void showAlbumInformationResult(AlbumDetailEntity albumInfo);
        void showFailureResult(String error);
    }
}
