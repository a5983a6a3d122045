/*
 * Pairs an album message screen with its presenter, covering loading records, saving, checking
 * memery, uploading, commenting, replying, praising and update checks. Every View callback takes a
 * string. Failures go through showSecurityFailure, and this contract has no separate
 * showFailureResult.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.Map;

public interface AlbumMessageContract {
    interface View extends AbstractView {

        void showSaveResult(String s);

        /**
         * isRefresh tells the View which kind of load the result answers.
         */
        void showAlbumRecorde(String result, boolean isRefresh);

        void showCheckMemeryResult(String s);

        void showUploadSuccess(String s);

        void showCommantResult(String s);

        void showCommantReplayResult(String s);

        void showPraiseResult(String s);

        void showCheckIsUpdate(String s);

        void showSecurityFailure(String message);
    }

    interface Presenter extends AbstractPresenter<View> {

        void requestAlbumrecorde(Map<String, String> param);

        void saveImage(Map<String, String> param);

        void checkMemery(Map<String, String> param);

        /**
         * The only request that takes a LocalMedia as well as its parameter map.
         */
        void uploadImage(Map<String, String> param, LocalMedia localMedia);

        void commantPhoto(Map<String, String> param);

        void commantReplyPhoto(Map<String, String> param);

        void praisePhoto(Map<String, String> param);

        void checkIsUpdate(Map<String, String> param);
    }
}
