/*
 * Pairs a membership purchase screen with its presenter, which loads the offer data and then buys
 * a membership.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import com.obmeno.sharephoto.entity.BuyMemberEntity;

import java.util.Map;

public interface BuyMembersContract {
    interface View extends AbstractView {

        void showBuyMemberResult(BuyMemberEntity buyMemberEntity);

        void showFailureResult(String message);

        /**
         * Takes no argument, so the View learns only that the purchase request succeeded.
         */
        void showBuyMemberVipResult();
    }

    interface Presenter extends AbstractPresenter<View> {

        /**
         * Needs no parameters, unlike buyMemberVip.
         */
        void requestBuyMemberData();

        void buyMemberVip(Map<String, String> param);
    }
}
