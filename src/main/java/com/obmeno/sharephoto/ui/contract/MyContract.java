/*
 * Pairs a view and presenter for a personal panel screen. One presenter call takes a parameter map
 * and the other sends a described multipart file part, and each result reaches its own view
 * callback or the shared failure callback.
 */
package com.obmeno.sharephoto.ui.contract;

import cn.brinevo.common_core.base.mvp.presenter.AbstractPresenter;
import cn.brinevo.common_core.base.mvp.view.AbstractView;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Part;

public interface MyContract {
    interface View extends AbstractView {
        void showSuccessResult(String message);
        void showUploadHeadResult(String message);
        void showFailureResult(String error);
    }

    interface Presenter extends AbstractPresenter<View> {
        void  requestMyPannel(Map<String,String>params);
        void uploadHead(@Part("key") RequestBody description, @Part() MultipartBody.Part file);
    }
}
