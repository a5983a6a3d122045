/*
 * Loads album lists for the album list screen from three endpoints: the general list, a city query
 * and an address query. Each sends the caller's map unchanged and runs on an io thread. Each hands
 * the parsed list entity to the same showAlbumShowResult, so the callback alone does not show
 * which query produced it. Errors go to showFailureResult.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.AlbumShowContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * <p>简述：相册展示列表Presenter类</p>
 */
public class AlbumShowListPresenter extends BasePresenter<AlbumShowContract.View> implements AlbumShowContract.Presenter{

    @Override
    public void requestAlbumShowList(Map<String, String> param) {

        addSubscribe(RetrofitService.getInstance().requestAlbumShowList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(albumListEntity -> {
                            getView().showAlbumShowResult(albumListEntity);
                        },
                        throwable -> {
                            getView().showFailureResult(throwable.getMessage());
                        }));
    }

    /**
     * Only the endpoint differs from requestAlbumShowList. No paging state is kept here, so any
     * page parameter must already be in the caller's map.
     */
    @Override
    public void requestAlbumForCityThird(Map<String, String> param) {

        addSubscribe(RetrofitService.getInstance().requestAlbumForCityThird(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(albumListEntity -> {
                            getView().showAlbumShowResult(albumListEntity);
                        },
                        throwable -> {
                            getView().showFailureResult(throwable.getMessage());
                        }));
    }

    /**
     * Address variant of the same call; like the city query, it reports through
     * showAlbumShowResult.
     */
    @Override
    public void requestAlbumForAddressThird(Map<String, String> param) {

        addSubscribe(RetrofitService.getInstance().requestAlbumForAddressThird(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(albumListEntity -> {
                            getView().showAlbumShowResult(albumListEntity);
                        },
                        throwable -> {
                            getView().showFailureResult(throwable.getMessage());
                        }));
    }
}
