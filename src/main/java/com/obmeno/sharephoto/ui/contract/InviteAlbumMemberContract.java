/*
 * Pairs an album invitation screen with its presenter. Loading the members and committing an
 * invite each have their own string callback, and both share one failure callback.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import java.util.Map;

public interface InviteAlbumMemberContract {
    interface View extends AbstractView {

        void showAlbumMemberResult(String result);

        void showInviteResult(String result);

        void showFailureResult(String message);
    }

    interface Presenter extends AbstractPresenter<View> {

        void requestAlbumMember(Map<String, String> param);

        /**
         * Its result arrives through showInviteResult, separate from the member list.
         */
        void commitInvite(Map<String, String> param);

    }
}
