package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.AlbumTakeTimeContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * <p>简述：时间拍照Presenter类</p>
 */
public class AlbumTakeTimePresenter extends BasePresenter<AlbumTakeTimeContract.View> implements AlbumTakeTimeContract.Presenter{

    /**
     * Sent as "page" on each request. It starts at 1, refreshAlbumTake sets it back to 1, and
     * loadAlbumTake asks for the page after it; a failed load-more moves it back.
     */
    private int mPage = 1;
    private boolean isFresh = true;

    @Override
    public void requestAlbumTakeTime(Map<String, String> param) {
        // Writes into the caller's map, so the page value stays in it after the call.
        param.put("page",""+mPage);

        addSubscribe(RetrofitService.getInstance().requestAlbumTime(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                            // isFresh is read when the response arrives, so it reflects the most
                            // recent refresh or load call.
                            getView().showAlbumTakeTimeResult(responseBody.string(),isFresh);
                        },
                        throwable -> {
                            // A failed load-more's page is asked for again by the next one.
                            if (!isFresh) {
                                mPage--;
                            }
                            getView().showFailureResult(throwable.getMessage());
                        }));
    }

    @Override
    public void refreshAlbumTake(Map<String, String> param) {
        mPage = 1;
        isFresh = true;
        requestAlbumTakeTime(param);
    }

    @Override
    public void loadAlbumTake(Map<String, String> param) {
        mPage = mPage + 1;
        isFresh = false;
        requestAlbumTakeTime(param);
    }
}
