package cn.brinevo.common_core.base.mvp.presenter;

import cn.brinevo.common_core.base.mvp.view.AbstractView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view and the requests started for it; detaching drops both, so no reply
 * reaches a view that is gone.
 */
public class BasePresenter<V extends AbstractView> implements AbstractPresenter<V> {

    private V mView;
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        mDisposable.clear();
    }

    public V getView() {
        return mView;
    }

    protected void addSubscribe(Disposable disposable) {
        mDisposable.add(disposable);
    }
}
