/*
 * Pairs a message screen with its presenter: requestMessageData takes a parameter map, and the
 * View receives a parsed MessageEntity or a failure message.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import com.obmeno.sharephoto.entity.MessageEntity;

import java.util.Map;

public interface MessageContract {
    interface View extends AbstractView {

        void showMessageData(MessageEntity messageEntity);

        void showFailureResult(String message);
    }

    interface Presenter extends AbstractPresenter<View> {

        void requestMessageData(Map<String, String> param);
    }
}
