/*
 * Pairs a view and presenter for uploading photos to an album. The presenter fetches album
 * information and STS info, uploads a LocalMedia item, sends the image URL to the service, runs
 * checkMemery, lists pictures and deletes the album, each call taking a parameter map. Results
 * come back mostly as parsed entities, and a few arrive as strings.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.luck.picture.lib.entity.LocalMedia;
import com.obmeno.sharephoto.entity.AlbumDetailEntity;
import com.obmeno.sharephoto.entity.CommonListEntity;
import com.obmeno.sharephoto.entity.NoDataEntity;
import com.obmeno.sharephoto.entity.OSSObjectResultEntity;

import java.util.Map;

public interface UploadPhotoContract {
    interface Presenter extends AbstractPresenter<View> {
        void  reqeustAlbumInformation(Map<String,String>params);
        void getStsInfo(Map<String,String> params);
        void uploadImage(Map<String, String> params, LocalMedia local);
        void uploadImageURLToService(Map<String,String> params);
        void checkMemery(Map<String,String> params);
        void requestCurrentPictureList(Map<String,String> params);
        void deleteAlbum(Map<String,String> params);
    }

    interface View extends AbstractView {
        void showAlbumInformationResult(AlbumDetailEntity message);
        void showCheckMemeryResult(String message);
        /**
         * Hands back the OSS PutObjectResult together with the LocalMedia and params of that
         * upload, so the view can tie a finished upload to its item.
         */
        void showUploadOSS(PutObjectResult result, LocalMedia media, Map<String, String> params, String message);
        void showUploadSuccess(String message);
        void showStsInfo(OSSObjectResultEntity message);
        void showCurrentPictureList(CommonListEntity message);
        void showDeleteAlbumResult(NoDataEntity message);
        void showFailureResult(String error);
    }

}
