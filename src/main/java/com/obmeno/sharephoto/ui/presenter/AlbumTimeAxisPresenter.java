/*
 * Backs the time-axis picture viewer. Four queries (by time, city, address and a common one) fetch
 * big-picture data, and every result arrives at showBigPictureForTimeResult. Four actions praise a
 * picture, delete a comment, delete a picture and reply to someone. The actions wrap their request
 * in showLoading and cancelLoading, clearing the indicator on both success and failure, while the
 * queries and checkIsUpdate show no indicator. Every error ends at showFailureResult with the
 * throwable's message.
 */
package com.obmeno.sharephoto.ui.presenter;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;

import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.contract.AlbumTimeAxisContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * <p>简述：时间轴Presenter类</p>
 */
public class AlbumTimeAxisPresenter extends BasePresenter<AlbumTimeAxisContract.View> implements AlbumTimeAxisContract.Presenter{
    private boolean isFresh = true;

    /**
     * The entity arrives already parsed by the service, so no body is read on the main thread
     * here.
     */
    @Override
    public void requestBigPictureForTimeResult(Map<String, String> param) {

        addSubscribe(RetrofitService.getInstance().requestBigPictureForTimeResult(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bigPictureEntity -> {
                    getView().showBigPictureForTimeResult(bigPictureEntity);
                },
                throwable -> {
                    getView().showFailureResult(throwable.getMessage());
                }));
    }

    /**
     * Differs from the time query only in its endpoint; the result goes to the same time callback.
     */
    @Override
    public void requestBigPictureForCityResult(Map<String, String> param) {

        addSubscribe(RetrofitService.getInstance().requestBigPictureForCityResult(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bigPictureEntity -> {
                            getView().showBigPictureForTimeResult(bigPictureEntity);
                        },
                        throwable -> {
                            getView().showFailureResult(throwable.getMessage());
                        }));
    }

    @Override
    public void requestBigPictureForAddressResult(Map<String, String> param) {

        addSubscribe(RetrofitService.getInstance().requestBigPictureForAddressResult(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bigPictureEntity -> {
                            getView().showBigPictureForTimeResult(bigPictureEntity);
                        },
                        throwable -> {
                            getView().showFailureResult(throwable.getMessage());
                        }));
    }

    /**
     * Like the city and address variants, the common query reuses showBigPictureForTimeResult.
     */
    @Override
    public void requestBigPictureForCommonResult(Map<String, String> param) {

        addSubscribe(RetrofitService.getInstance().requestBigPictureForCommonResult(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bigPictureEntity -> {
                            getView().showBigPictureForTimeResult(bigPictureEntity);
                        },
                        throwable -> {
                            getView().showFailureResult(throwable.getMessage());
                        }));
    }

    /**
     * showLoading runs synchronously on the calling thread before subscribing, so the indicator is
     * visible for the whole request.
     */
    @Override
    public void praisePicture(Map<String, String> param) {
        getView().showLoading();
        // subscribeOn(io) covers the request, and observeOn(mainThread) puts both view calls on
        // the UI thread.
        addSubscribe(RetrofitService.getInstance()
                .praisePicture(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(praiseEntity -> {
                    // On success the result is shown before the indicator is cleared; on failure
                    // the order is reversed.
                    getView().showPraiseResult(praiseEntity);
                    getView().cancelLoading();
                }, throwable -> {
                    getView().cancelLoading();
                    getView().showFailureResult(throwable.getMessage());
                }));
    }

    /**
     * Same loading pattern as praisePicture, with the result going to showDeleteResult.
     */
    @Override
    public void deleteComment(Map<String, String> param) {
        getView().showLoading();
        addSubscribe(RetrofitService.getInstance()
                .deleteComment(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noDataEntity -> {
                    getView().showDeleteResult(noDataEntity);
                    getView().cancelLoading();
                }, throwable -> {
                    getView().cancelLoading();
                    getView().showFailureResult(throwable.getMessage());
                }));
    }

    /**
     * Reports to showDeletePictureResult, a different callback from comment deletion, so the view
     * can tell which kind of item was removed.
     */
    @Override
    public void deletePicture(Map<String, String> param) {
        getView().showLoading();
        addSubscribe(RetrofitService.getInstance()
                .deletePicture(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noDataEntity -> {
                    getView().showDeletePictureResult(noDataEntity);
                    getView().cancelLoading();
                }, throwable -> {
                    // cancelLoading comes before the message, as in the other three actions.
                    getView().cancelLoading();
                    getView().showFailureResult(throwable.getMessage());
                }));
    }

    /**
     * Posts a reply and passes the returned reply entity to showReplayResult.
     */
    @Override
    public void replayToOther(Map<String, String> param) {
        getView().showLoading();
        addSubscribe(RetrofitService.getInstance()
                .replayToOther(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(replyEntity -> {
                    getView().showReplayResult(replyEntity);
                    getView().cancelLoading();
                }, throwable -> {
                    getView().cancelLoading();
                    getView().showFailureResult(throwable.getMessage());
                }));
    }

    /**
     * Runs without the loading indicator. The body is read as text on the main thread and passed
     * to showCheckIsUpdate.
     */
    @Override
    public void checkIsUpdate(Map<String, String> param) {
        addSubscribe(RetrofitService.getInstance()
                .checkIsUpdate(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    getView().showCheckIsUpdate(responseBody.string());
                }, throwable -> {
                    getView().showFailureResult(throwable.getMessage());
                }));

    }
}
