/*
 * Handles the album content screen: it uploads a picked photo or video to OSS and then records its
 * key on the server, pages through the album's records, and sends praise, comments, replies, a
 * storage check and an update check. Each request runs on an io thread and reports to the view on
 * the main thread, and every error goes to showSecurityFailure. The paging calls share mPage and
 * isFresh: refreshAlbum and loadAlbum set both, then call requestAlbumrecorde. uploadImage reads
 * the bucket and ossPath from SPUtil and the client from OSSUtils, so these must be set up before
 * it runs.
 */
package com.obmeno.sharephoto.ui.presenter;

import android.os.Build;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;
import cn.brinevo.common_core.utils.SPUtil;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.network.oss.OSSUtils;
import com.obmeno.sharephoto.ui.contract.AlbumMessageContract;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * <p>简述：相册内容Presenter类</p>
 */
public class AlbumMessagePresenter extends BasePresenter<AlbumMessageContract.View> implements AlbumMessageContract.Presenter{
    /**
     * True while the running record request is a refresh. It starts false, but refreshAlbum and
     * loadAlbum each set it before requesting. requestAlbumrecorde passes it to the view, and when
     * it is false a failure undoes loadAlbum's step.
     */
    private boolean isFresh = false;
    /**
     * Page sent as "page" by requestAlbumrecorde. Example: a refresh sends 1 and two loads send 2
     * and 3. A third load that fails moves it from 4 back to 3, so the next load asks for 4 again.
     */
    private int mPage = 1;

    /**
     * The OSS upload and the server save form one stream, so saveImage's endpoint is called only
     * after putObject reports status 200, and a failure in either step reaches
     * showSecurityFailure. params needs album_id, and for a video also filePath.
     */
    @Override
    public void uploadImage(final Map<String, String> params, LocalMedia localMedia) {
        String filePath = "";
        // A MIME type containing "image" selects album_photo/. Anything else goes under
        // album_video/ nested by the filePath param, e.g. filePath abc gives album_video/abc/.
        // getMimeType must not return null, since contains is called on it directly.
        if(localMedia.getMimeType().contains("image")){
            filePath = "album_photo/";
        }else{
            filePath = "album_video/"+params.get("filePath")+ "/";
        }
        // The key goes under the directory the STS credentials allow, as initOSS kept it.
        final String finalFilePath = SPUtil.getInstance().getString("ossPath") + "/" + filePath;
        // 先上传到OSS，成功后再保存图片地址
        addSubscribe(Observable.just(localMedia)
                .map(new Function<LocalMedia, PutObjectResult>() {
                    @Override
                    public PutObjectResult apply(LocalMedia locaMedia) throws Exception {
                        // putObject blocks, so it runs inside map, where subscribeOn(io) applies.
                        // The object key built here must match the one stored below. Android 10
                        // and later upload from the sandboxed copy of the file.
                        PutObjectRequest put = new PutObjectRequest(SPUtil.getInstance().getString("bucket"), finalFilePath + locaMedia.getFileName(),
                                Build.VERSION.SDK_INT >= 29 ? locaMedia.getAndroidQToPath() : locaMedia.getPath());
                        // putObject blocks until the upload ends and throws on client or service
                        // errors, which map turns into onError. A result that does come back still
                        // has its status checked in the next step.
                        return OSSUtils.getInstance().getOss().putObject(put);
                    }
                })
                .flatMap(new Function<PutObjectResult, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(PutObjectResult putObjectResult) throws Exception {
                        // Only status 200 counts as uploaded. Any other status ends the chain with
                        // the upload-failed error, so nothing is saved.
                        if (putObjectResult.getStatusCode() == 200) {
                            // Example: with ossPath u1 and a photo named a.jpg, img_url is the GBK
                            // URL-encoding of u1/album_photo/a.jpg, in which each slash becomes
                            // %2F.
                            Map<String, String> map = new HashMap<>();
                            // Same key as the upload: folder plus the file name of the same
                            // LocalMedia, GBK-encoded.
                            map.put("img_url", URLEncoder.encode(finalFilePath + localMedia.getFileName(),"GBK") );
                            // Only album_id is copied from the caller's params; the filePath entry
                            // used for the video folder is not sent.
                            map.put("album_id", params.get("album_id"));
                            return RetrofitService.getInstance().saveImage(map);
                        } else {
                            return Observable.error(new Throwable("上传失败"));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                            getView().showUploadSuccess(responseBody.string());
                        },
                        throwable -> {
                            getView().showSecurityFailure(throwable.getMessage());
                        }));
    }

    /**
     * Sends the caller's map unchanged, with no upload step, so any img_url encoding is up to the
     * caller.
     */
    @Override
    public void saveImage(Map<String, String> param) {
        addSubscribe(RetrofitService.getInstance().saveImage(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                            getView().showSaveResult(responseBody.string());
                        },
                        throwable -> {
                            getView().showSecurityFailure(throwable.getMessage());
                        }));
    }

    /**
     * Sends mPage without changing it, so a direct call repeats the current page. isFresh is read
     * when the response arrives and is passed with the body text to showAlbumRecorde.
     */
    @Override
    public void requestAlbumrecorde(Map<String, String> param) {
        // put replaces an earlier page entry, so the same map can be reused for every page.
        param.put("page", mPage+"");
        addSubscribe(RetrofitService.getInstance().requestAlbumrecorde(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                            getView().showAlbumRecorde(responseBody.string(),isFresh);
                        },
                        throwable -> {
                            // A failed load-more's page is asked for again by the next one.
                            if (!isFresh) {
                                mPage--;
                            }
                            getView().showSecurityFailure(throwable.getMessage());
                        }));
    }

    /**
     * Starts over from page 1. A failed refresh leaves mPage at 1, because only load-more failures
     * step it back.
     */
    public void refreshAlbum(Map<String, String> param){
        mPage = 1;
        isFresh = true;
        requestAlbumrecorde(param);

    }

    public void loadAlbum(Map<String, String> param){
        // The page advances before the request; a failed request moves it back.
        mPage ++ ;
        // Cleared so the failure branch of requestAlbumrecorde undoes this increment.
        isFresh = false;
        requestAlbumrecorde(param);
    }

    @Override
    public void praisePhoto(Map<String, String> param) {
        addSubscribe(RetrofitService.getInstance().praisePhoto(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                            getView().showPraiseResult(responseBody.string());
                        },
                        throwable -> {
                            getView().showSecurityFailure(throwable.getMessage());
                        }));
    }

    /**
     * Comments and replies follow the praise pattern: the caller's map is sent unchanged, and the
     * body text goes to a view method of their own.
     */
    @Override
    public void commantPhoto(Map<String, String> param) {
        addSubscribe(RetrofitService.getInstance().commantPhoto(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                            getView().showCommantResult(responseBody.string());
                        },
                        throwable -> {
                            getView().showSecurityFailure(throwable.getMessage());
                        }));
    }

    @Override
    public void commantReplyPhoto(Map<String, String> param) {
        addSubscribe(RetrofitService.getInstance().commantReplyPhoto(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                            getView().showCommantReplayResult(responseBody.string());
                        },
                        throwable -> {
                            getView().showSecurityFailure(throwable.getMessage());
                        }));
    }

    @Override
    public void checkMemery(Map<String, String> param) {
        addSubscribe(RetrofitService.getInstance().checkMemery(param)
                // Only 5001 goes on to the STS credentials (same map), which the view sets OSS
                // up from; any other status ends as an error carrying the server's message.
                .flatMap(noDataEntity -> 5001 == noDataEntity.getStatusCode()
                        ? RetrofitService.getInstance().getStsInfo(param)
                        : Observable.error(new Throwable(noDataEntity.getMsg())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ossObjectResultEntity -> {
                            // Gson turns the STS entity back into JSON so the view receives a
                            // string, as with the other results.
                            getView().showCheckMemeryResult(new Gson().toJson(ossObjectResultEntity));
                        },
                        throwable -> {
                            getView().showSecurityFailure(throwable.getMessage());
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
                            getView().showSecurityFailure(throwable.getMessage());
                        }));

    }

    private String getImageUrl(String url) {
        if (url==null||"".equals(url)){
            return "";
        }
        if (url.contains("album_photo")) {
            return "album_photo" + url.split("album_photo")[1];
        } else if (url.contains("album_video")) {
            return "album_video" + url.split("album_video")[1];
        } else {
            return "";
        }
    }
}
