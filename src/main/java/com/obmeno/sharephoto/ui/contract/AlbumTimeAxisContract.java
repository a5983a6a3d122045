/*
 * Pairs an album time-axis picture screen with its presenter. Its four request variants (by time,
 * address, city or common) all report through showBigPictureForTimeResult. The other requests
 * handle deleting comments and pictures, praising, replying and update checks. Results arrive
 * parsed as entities, except the update check and failures, which arrive as strings.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import com.obmeno.sharephoto.entity.BigPictureEntity;
import com.obmeno.sharephoto.entity.NoDataEntity;
import com.obmeno.sharephoto.entity.PictureResponseEntity;

import java.util.Map;

public interface AlbumTimeAxisContract {
    interface View extends AbstractView {

        void showFailureResult(String message);

        /**
         * Receives the result of all four requestBigPictureFor variants, whatever the filter.
         */
        void showBigPictureForTimeResult(BigPictureEntity bigPictureEntity);

        /**
         * Answers deleteComment; picture deletion has its own callback.
         */
        void showDeleteResult(NoDataEntity noDataEntity);

        /**
         * Praise and reply results both carry a PictureResponseEntity.
         */
        void showPraiseResult(PictureResponseEntity pictureResponseEntity);

        void showReplayResult(PictureResponseEntity pictureResponseEntity);

        void showCheckIsUpdate(String result);

        void showDeletePictureResult(NoDataEntity noDataEntity);
    }

    interface Presenter extends AbstractPresenter<View> {

        void requestBigPictureForTimeResult(Map<String, String> param);

        void requestBigPictureForAddressResult(Map<String, String> param);

        void requestBigPictureForCityResult(Map<String, String> param);

        void requestBigPictureForCommonResult(Map<String, String> param);

        void deleteComment(Map<String, String> param);

        void praisePicture(Map<String, String> param);

        void replayToOther(Map<String, String> param);

        void checkIsUpdate(Map<String, String> param);

        /**
         * Its outcome reaches the View through showDeletePictureResult, not showDeleteResult.
         */
        void deletePicture(Map<String, String> param);
    }
}
