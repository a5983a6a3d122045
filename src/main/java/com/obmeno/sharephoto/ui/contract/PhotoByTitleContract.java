/*
 * Pairs a view and presenter that request photos by month or by day from parameter maps; each of
 * the two has its own string result callback, and both share one failure callback.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import java.util.Map;

public interface PhotoByTitleContract {

    interface View extends AbstractView {
        void showPhotoForMonthResult(String message);

        void showPhotoForDayResult(String message);

        void showFailureResult(String error);
    }

    interface Presenter extends AbstractPresenter<View> {
        void requestPhotoForMonth(Map<String,String> params);
        void requestPhotoForDay(Map<String,String> params);
    }
}
