/*
 * Uploads a picked photo to Alibaba Cloud OSS and records it with the server, alongside calls that
 * list pictures, delete an album and read album information. checkMemery calls checkMemery first
 * and fetches STS info only on status code 5001; getStsInfo fetches that info directly.
 * uploadImage builds an object key, puts the file into the bucket stored in SPUtil, and gives the
 * result and key to showUploadOSS. It leaves the loading indicator up, and uploadImageURLToService
 * cancels it. All calls run on an I/O thread and report to the view on the main thread.
 */
package com.obmeno.sharephoto.ui.presenter;

import android.os.Build;

import cn.brinevo.common_core.base.mvp.presenter.BasePresenter;
import cn.brinevo.common_core.utils.DateUtil;
import cn.brinevo.common_core.utils.LogUtil;
import cn.brinevo.common_core.utils.NumberUtil;
import cn.brinevo.common_core.utils.SPUtil;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.luck.picture.lib.entity.LocalMedia;
import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.network.oss.OSSUtils;
import com.obmeno.sharephoto.ui.contract.UploadPhotoContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class UploadPhotoPresenter extends BasePresenter<UploadPhotoContract.View> implements UploadPhotoContract.Presenter {
    @Override
    public void requestCurrentPictureList(Map<String, String> map) {
        addSubscribe(RetrofitService.getInstance().getCurrentPictureList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    getView().showCurrentPictureList(entity);
                }, (throwable) -> {
                    getView().showFailureResult(throwable.getMessage());
                }));
    }

    @Override
    public void deleteAlbum(Map<String, String> map) {
        addSubscribe(RetrofitService.getInstance().deleteAlbum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    getView().showDeleteAlbumResult(entity);
                }, (throwable) -> {
                    getView().showFailureResult(throwable.getMessage());
                }));
    }

    @Override
    public void checkMemery(Map<String, String> map) {
        addSubscribe(RetrofitService.getInstance().checkMemery(map)
                .flatMap((entity) -> {
                    if (5001 == entity.getStatusCode()) {
                        return RetrofitService.getInstance().getStsInfo(map);
                    } else {
                        return Observable.error(new Throwable(entity.getMsg()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    getView().showStsInfo(entity);
                }, (throwable) -> {
                    getView().showFailureResult(throwable.getMessage());
                }));
    }

    @Override
    public void reqeustAlbumInformation(Map<String, String> map) {
        addSubscribe(RetrofitService.getInstance().reqeustAlbumInformation(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    getView().showAlbumInformationResult(entity);
                }, (throwable) -> {
                    getView().showFailureResult(throwable.getMessage());
                }));
    }

    @Override
    public void getStsInfo(Map<String, String> map) {
        addSubscribe(RetrofitService.getInstance().getStsInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    getView().showStsInfo(entity);
                }, (throwable) -> {
                    getView().showFailureResult(throwable.getMessage());
                }));
    }

    @Override
    public void uploadImage(Map<String, String> map, LocalMedia item) {

        // The SDK level is read once here, outside the mapping lambda, and decides which local
        // path is uploaded.
        int sdk_int = Build.VERSION.SDK_INT;
        String mimeType = item.getMimeType();

        // Example: with a stored ossPath of "photos" and a filePath of "42", the directory is
        // "photos/42/".
        String directory = SPUtil.getInstance().getString("ossPath")+"/"+map.get("filePath")+"/";
        String fileName = DateUtil.getCurrentDate(DateUtil.TYPE_YYYYMMDDHHMMSS)+NumberUtil.getRundomString(15);
        String postfix = getPostfix(mimeType);

        // The key is built once on the calling thread and captured by both lambdas, so the stored
        // object and the key passed to showUploadOSS always match.
        String objectKey = directory+fileName+postfix;
        LogUtil.e("AAA====objectKeyPresenter",objectKey);
        // Loading stays visible after a successful upload. Only the failure path here cancels it,
        // and uploadImageURLToService cancels it on either outcome.
        getView().showLoading();
        addSubscribe(Observable.just(item)
                .map((data) -> {
                    String bucketName = SPUtil.getInstance().getString("bucket");
                    PutObjectRequest put;
                    // Android 10 (API 29) and later upload from the sandboxed copy of the file
                    if (sdk_int >= 29) {
                        put = new PutObjectRequest(bucketName, objectKey, data.getAndroidQToPath());
                    } else {
                        put = new PutObjectRequest(bucketName, objectKey, data.getPath());
                    }
                    // The upload runs inside map on the I/O thread, and its result is what the
                    // success callback receives. An exception thrown here goes to the error
                    // callback.
                    return OSSUtils.getInstance().getOss().putObject(put);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data)-> {
                    getView().showUploadOSS(data,item,map,objectKey);
                }, (throwable) -> {
                    getView().showFailureResult(throwable.getMessage());
                    getView().cancelLoading();
                }));

    }

    /**
     * Takes the file extension from the MIME subtype, so "image/png" gives ".png". A null value,
     * or one without exactly one slash such as "image" or "a/b/c", falls back to ".jpg".
     */
    private String getPostfix(String mimeType) {
        if (mimeType==null){
            return ".jpg";
        }

        String[] split = mimeType.split("/");
        if (split.length!=2){
            return ".jpg";
        }
        return "."+split[1];
    }

    @Override
    public void uploadImageURLToService(Map<String, String> map) {
        // Sends the map to saveImage and reads the response body as text for showUploadSuccess. It
        // ends the loading started by uploadImage on both outcomes.
        addSubscribe(RetrofitService.getInstance().saveImage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data)-> {
                    getView().showUploadSuccess(data.string());
                    getView().cancelLoading();
                }, (throwable)-> {
                    getView().showFailureResult(throwable.getMessage());
                    getView().cancelLoading();
                }));
    }
}
