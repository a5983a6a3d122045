/*
 * Pairs a view and presenter for year and month photo data. Year, city and area requests take a
 * refresh flag, and city and area also take an id. Month requests take a parameter map, and the
 * view gets year data as a PhotoListEntity and month data as a string.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import com.obmeno.sharephoto.entity.PhotoListEntity;

import java.util.Map;

/**
 * 断舍离相册
 */
public interface PhotoForTimeContract {

    interface View extends AbstractView {

        void showPhotoForYear(PhotoListEntity messgae);

        void showPhotoForMonth(String message);

        void showFailureResult(String error);
    }

    interface Presenter extends AbstractPresenter<View> {
        void requestPhotoForYear(boolean isRefresh);
        void requestCitySecond(boolean isRefresh, String cityID);
        void requestAddressSecond(boolean isRefresh, String areaId);
        void requestPhotoForMonth(Map<String,String> params);
    }
}
