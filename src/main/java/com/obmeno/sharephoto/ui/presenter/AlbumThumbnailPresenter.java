/*
 * Pages through an album's thumbnails and checks for updates. The three thumbnail calls share
 * mPage. refreshAlbumThumbnail resets it to 1 and marks its result as fresh. loadAlbumThumbnail
 * steps it forward. requestAlbumThumbnail sends the current page along with the isFresh flag. Each
 * call writes the page into the caller's map and reports the body text on the main thread.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.AlbumThumbnailContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * <p>简述：相册缩略图Presenter类</p>
 */
public class AlbumThumbnailPresenter extends BasePresenter<AlbumThumbnailContract.View> implements AlbumThumbnailContract.Presenter{

    /**
     * Starts at 1. Refresh resets it to 1, and each load adds 1 before its request; a load that
     * fails takes it back, so the next load asks for the same page.
     */
    private int mPage = 1;
    /**
     * Read only by requestAlbumThumbnail, which passes it to the view. It stays true, because
     * refresh and load pass their own literal flags instead.
     */
    private boolean isFresh = true;

    /**
     * Re-requests the current page without moving mPage; for example, right after a refresh it
     * asks for page 1 again.
     */
    @Override
    public void requestAlbumThumbnail(Map<String, String> param) {
        param.put("page",""+mPage);

        addSubscribe(RetrofitService.getInstance().requestAlbumThumbnail(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                            getView().showAlbumThumbnailResult(responseBody.string(),isFresh);
                        },
                        throwable -> {
                            getView().showFailureResult(throwable.getMessage());
                        }));
    }

    @Override
    public void refreshAlbumThumbnail(Map<String,String> param) {
        // Reset before the request, so a following load asks for page 2 whether or not this
        // refresh succeeds.
        mPage = 1;
        param.put("page",""+mPage);

        addSubscribe(RetrofitService.getInstance().requestAlbumThumbnail(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                            getView().showAlbumThumbnailResult(responseBody.string(),true);
                        },
                        throwable -> {
                            getView().showFailureResult(throwable.getMessage());
                        }));
    }

    @Override
    public void loadAlbumThumbnail(Map<String,String> param) {
        // Incremented before sending; with mPage at 3, this asks for page 4.
        mPage = mPage + 1;
        param.put("page",""+mPage);

        addSubscribe(RetrofitService.getInstance().requestAlbumThumbnail(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                            getView().showAlbumThumbnailResult(responseBody.string(),false);
                        },
                        throwable -> {
                            // Undoes the increment, so a retried load asks for page 4 again
                            // instead of skipping to 5.
                            mPage--;
                            getView().showFailureResult(throwable.getMessage());
                        }));
    }

    @Override
    public void checkIsUpdate(Map<String, String> param) {
        addSubscribe(RetrofitService.getInstance().checkIsUpdate(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                            getView().showCheckIsUpdate(responseBody.string());
                        },
                        throwable -> {
                            getView().showFailureResult(throwable.getMessage());
                        }));
    }
}
