/*
 * Pairs a view and presenter for common problems: requestProblem takes no parameters, and the view
 * receives a parsed ProblemEntity or an error string.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import com.obmeno.sharephoto.entity.ProblemEntity;

/**
 * 常见问题
 */
public interface ProblemContract {

    interface View extends AbstractView {
        void showProblemResult(ProblemEntity message);

        void showFailureResult(String error);
    }

    interface Presenter extends AbstractPresenter<View> {

        void requestProblem();
    }
}
