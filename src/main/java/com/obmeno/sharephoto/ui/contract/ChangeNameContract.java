/*
 * Pairs a rename screen with its presenter: one changeName request, answered either by a
 * NoDataEntity on success or by a failure message.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import com.obmeno.sharephoto.entity.NoDataEntity;

import java.util.Map;

public interface ChangeNameContract {
    interface View extends AbstractView {

        void showFailureResult(String message);

        void showSuccessResult(NoDataEntity noDataEntity);
    }

    interface Presenter extends AbstractPresenter<View> {
        void changeName(Map<String, String> param);
    }
}
