/*
 * Contract for a screen's presenter: attach a view, then detach it.
 */
package cn.brinevo.common_core.base.mvp.presenter;

import cn.brinevo.common_core.base.mvp.view.AbstractView;

public interface AbstractPresenter<V extends AbstractView> {

    void attachView(V view);

    void detachView();
}
