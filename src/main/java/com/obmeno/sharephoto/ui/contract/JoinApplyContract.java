/*
 * Pairs a join application screen with its presenter: applyJoin takes a parameter map and is
 * answered either by a string result or by a failure message.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import java.util.Map;

public interface JoinApplyContract {
    interface View extends AbstractView {

        void showApplyResult(String result);

        void showFailureResult(String message);
    }

    interface Presenter extends AbstractPresenter<View> {

        void applyJoin(Map<String, String> param);
    }
}
