package cn.brinevo.common_core.base.mvp.view;

/**
 * What every MVP view offers its presenter beside the calls of its own contract.
 */
public interface AbstractView {

    void showLoading();

    void cancelLoading();
}
