/*
 * Gives the rest of the app one shared object for reaching the backend. The first getInstance call
 * builds a RetrofitApi proxy from the base URL, a header interceptor and a token interceptor, and
 * every later call returns that same object. Each public method passes its arguments unchanged to
 * the matching RetrofitApi method and returns that Observable. The request therefore runs only
 * when the caller subscribes, and the caller handles scheduling, errors and disposal. Maps are not
 * copied or checked here, so the encoding and null rules of RetrofitApi apply directly to callers
 * of this class.
 */
package com.obmeno.sharephoto.network;

import cn.brinevo.common_core.network.RetrofitWrapper;

import com.obmeno.sharephoto.entity.AddShareImageEntity;
import com.obmeno.sharephoto.entity.AlbumDetailEntity;
import com.obmeno.sharephoto.entity.AlbumListEntity;
import com.obmeno.sharephoto.entity.BigPictureEntity;
import com.obmeno.sharephoto.entity.BuyMemberEntity;
import com.obmeno.sharephoto.entity.CommonListEntity;
import com.obmeno.sharephoto.entity.MessageEntity;
import com.obmeno.sharephoto.entity.NoDataEntity;
import com.obmeno.sharephoto.entity.OSSObjectResultEntity;
import com.obmeno.sharephoto.entity.PhotoForCityEntity;
import com.obmeno.sharephoto.entity.PhotoListEntity;
import com.obmeno.sharephoto.entity.PictureResponseEntity;
import com.obmeno.sharephoto.entity.ProblemEntity;
import com.obmeno.sharephoto.network.interceptor.HeaderInterceptor;
import com.obmeno.sharephoto.network.interceptor.TokenInterceptor;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Part;

/**
 * 网络请求服务类
 */
public class RetrofitService {
    /**
     * Fixed once, at class initialisation. If the system property sharephoto.api.url is set, it
     * replaces the built-in default. Setting the property later has no effect, even on an instance
     * created afterwards, because this constant has already been read. Only its scheme, host and
     * port matter, since every RetrofitApi path starts with a slash.
     */
    private static final String BASE_URL = System.getProperty("sharephoto.api.url", "https://photo-backend.example");
    /**
     * The shared instance. It stays null until the first getInstance call, and it is assigned only
     * there, only while still null, so it is never replaced.
     */
    private static RetrofitService mService;
    /**
     * Retrofit-generated implementation of RetrofitApi that every public method delegates to. It
     * is assigned only in the constructor.
     */
    private RetrofitApi mApiService;

    /**
     * Private, so getInstance is the only way to obtain an instance, and the client is configured
     * in exactly one place.
     */
    private RetrofitService() {
        // The interceptors are registered on the wrapper before create produces the proxy, so
        // every request from every method of this class goes through the client this chain
        // configures.
        mApiService = RetrofitWrapper.getInstance(BASE_URL)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new TokenInterceptor())
                .create(RetrofitApi.class);
    }

    /**
     * The first call pays for building the client and proxy. Later calls only read the static
     * field.
     */
    public static RetrofitService getInstance() {
        // Null only before the first successful call. After that, the existing service and its
        // base URL are reused unchanged.
        if (mService == null) {
            mService = new RetrofitService();
        }
        return mService;
    }

    /**
     * 申请加入
     * @return
     */
    public Observable<ResponseBody> applyJoin(Map<String,String> map) {
        // Each wrapper in this class returns a cold Observable from the proxy. Subscribing twice
        // sends the request twice, and nothing is sent if no one subscribes.
        return mApiService.applyJoin(map);
    }
    /**
     * 登录
     * @return
     */
    public Observable<ResponseBody> login(Map<String,String> map) {
        return mApiService.login(map);
    }
    /**
     * 获取邀请列表
     * @return
     */
    public Observable<ResponseBody> requestAlbumMember(Map<String,String> map) {
        return mApiService.requestAlbumMember(map);
    }
    /**
     * 邀请成员
     * @return
     */
    public Observable<ResponseBody> commitInvite(Map<String,String> map) {
        return mApiService.commitInvite(map);
    }
    /**
     * 邀请成员
     * @return
     */
    public Observable<ResponseBody> requestAlbumData(Map<String,String> map) {
        return mApiService.requestAlbumData(map);
    }
    /**
     * 相簿信息
     * @return
     */
    public Observable<AlbumDetailEntity> requestAlbumDetail(Map<String,String> map) {
        // Same endpoint and result type as reqeustAlbumInformation further down, so both methods
        // yield the same AlbumDetailEntity for the same map.
        return mApiService.requestAlbumDetail(map);
    }
    /**
     * 获取验证码
     * @return
     */
    public Observable<ResponseBody> sendSMS(Map<String,String> map) {
        // The map reaches the form body unencoded. A value containing "+" is decoded by the server
        // as a space unless the caller passes "%2B" instead.
        return mApiService.sendSMS(map);
    }

    /**
     * 获取相簿列表
     * @return
     */
    public Observable<ResponseBody> albumsHome() {
        // Methods without a map send a POST with an empty body. Any data they need must come from
        // the interceptors, for example headers.
        return mApiService.albumsHome();
    }

    /**
     * 获取最新动态列表
     * @return
     */
    public Observable<ResponseBody> getRecentlyAlbum() {
        return mApiService.getRecentlyAlbum();
    }

    /**
     * 检测更新
     * @return
     */
    public Observable<ResponseBody> checkIsUpdate(Map<String,String> map) {
        return mApiService.checkIsUpdate(map);
    }
    /**
     * 更新共享相簿
     * @return
     */
    public Observable<NoDataEntity> requestForOtherAlbum(Map<String,String> map) {
        return mApiService.requestForOtherAlbum(map);
    }
    /**
     * 动态列表
     * @return
     */
    public Observable<ResponseBody> dynamicMessage() {
        return mApiService.dynamicMessage();
    }
    /**
     * 处理动态消息
     * @return
     */
    public Observable<ResponseBody> handleDynamic(Map<String,String> map) {
        return mApiService.handleDynamic(map);
    }
    /**
     * 系统信息
     * @return
     */
    public Observable<ResponseBody> systemMessage() {
        return mApiService.systemMessage();
    }
    /**
     * 按月查询
     * @return
     */
    public Observable<ResponseBody> requestPhotoForMonth(Map<String,String> map) {
        // requestPhotoForMonth and requestPhotoForDay reach the same personageImgDay endpoint.
        // Only the contents of the map decide which grouping the server returns.
        return mApiService.requestPhotoForMonth(map);
    }
    /**
     * 按天查询
     * @return
     */
    public Observable<ResponseBody> requestPhotoForDay(Map<String,String> map) {
        return mApiService.requestPhotoForDay(map);
    }
    /**
     * 按时间查询大图
     * @return
     */
    public Observable<BigPictureEntity> requestBigPictureForTimeResult(Map<String,String> map) {
        // All four big-picture methods decode into BigPictureEntity. A screen can switch between
        // time, city, place and album sources just by choosing which method to call.
        return mApiService.requestBigPictureForTimeResult(map);
    }
    /**
     * 按城市查询大图
     * @return
     */
    public Observable<BigPictureEntity> requestBigPictureForCityResult(Map<String,String> map) {
        return mApiService.requestBigPictureForCityResult(map);
    }
    /**
     * 按地点查询大图
     * @return
     */
    public Observable<BigPictureEntity> requestBigPictureForAddressResult(Map<String,String> map) {
        return mApiService.requestBigPictureForAddressResult(map);
    }
    /**
     * 查询大图
     * @return
     */
    public Observable<BigPictureEntity> requestBigPictureForCommonResult(Map<String,String> map) {
        return mApiService.requestBigPictureForCommonResult(map);
    }
    /**
     * 文件评论
     * @return
     */
    public Observable<PictureResponseEntity> praisePicture(Map<String,String> map) {
        // Posts to albumsImgComment, the endpoint commantPhoto also uses, and yields a decoded
        // PictureResponseEntity instead of a raw body.
        return mApiService.praisePicture(map);
    }
    /**
     * 回复评论
     * @return
     */
    public Observable<PictureResponseEntity> replayToOther(Map<String,String> map) {
        // Same endpoint as commantReplyPhoto (albumsImgToComment), but the reply arrives converted
        // into PictureResponseEntity.
        return mApiService.replayToOther(map);
    }
    /**
     * 文件删除 根据评论
     * @return
     */
    public Observable<NoDataEntity> deleteComment(Map<String,String> map) {
        return mApiService.deleteComment(map);
    }
    /**
     * 文件删除
     * @return
     */
    public Observable<NoDataEntity> deletePicture(Map<String,String> map) {
        // deletePicture, deleteComment, deleteAlbum, changeName, checkMemery and
        // requestForOtherAlbum all return NoDataEntity, so one reply handler can serve all of
        // them.
        return mApiService.deletePicture(map);
    }
    /**
     * 文件日期
     * @return
     */
    public Observable<ResponseBody> requestAlbumTime(Map<String,String> map) {
        return mApiService.requestAlbumTime(map);
    }
    /**
     * 相簿信息
     * @return
     */
    public Observable<AlbumDetailEntity> reqeustAlbumInformation(Map<String,String> map) {
        return mApiService.reqeustAlbumInformation(map);
    }
    /**
     * 删除相簿
     * @return
     */
    public Observable<NoDataEntity> deleteAlbum(Map<String,String> map) {
        return mApiService.deleteAlbum(map);
    }
    /**
     *相簿查询详细
     * @return
     */
    public Observable<ResponseBody> requestAlbumBigPicture(Map<String,String> map) {
        return mApiService.requestAlbumBigPicture(map);
    }
    /**
     *地点分类
     * @return
     */
    public Observable<ResponseBody> requestCity() {
        return mApiService.requestCity();
    }
    /**
     *会员列表
     * @return
     */
    public Observable<BuyMemberEntity> requestBuyMemberData() {
        return mApiService.requestBuyMemberData();
    }
    /**
     *购买会员
     * @return
     */
    public Observable<BuyMemberEntity> buyMemberVip(Map<String,String> map) {
        return mApiService.buyMemberVip(map);
    }
    /**
     * 地点列表
     * @return
     */
    public Observable<ResponseBody> requestCountry(Map<String,String> map) {
        return mApiService.requestCountry(map);
    }
    /**
     * 根据地点列表查询图片
     * @return
     */
    public Observable<ResponseBody> requestAddressForPhotoResult(Map<String,String> map) {
        return mApiService.requestAddressForPhotoResult(map);
    }
    /**
     * 获取缩略图
     * @return
     */
    public Observable<ResponseBody> requestAlbumThumbnail(Map<String,String> map) {
        // Shares albumsImgSmall with getCurrentPictureList. This method hands back the raw body,
        // and that one a CommonListEntity. Pick by the form the caller wants.
        return mApiService.requestAlbumThumbnail(map);
    }
    /**
     * 保存图片
     * @return
     */
    public Observable<ResponseBody> saveImage(Map<String,String> map) {
        return mApiService.saveImage(map);
    }
    /**
     * 设置已读
     * @return
     */
    public Observable<ResponseBody> requestAlbumrecorde(Map<String,String> map) {
        return mApiService.requestAlbumrecorde(map);
    }
    /**
     * 赞列表
     * @return
     */
    public Observable<ResponseBody> praisePhoto(Map<String,String> map) {
        // The reply is raw. The subscriber must read and close the ResponseBody itself, as it must
        // for every ResponseBody method here.
        return mApiService.praisePhoto(map);
    }
    /**
     * 评论列表
     * @return
     */
    public Observable<ResponseBody> commantPhoto(Map<String,String> map) {
        return mApiService.commantPhoto(map);
    }
    /**
     * 回复评论
     * @return
     */
    public Observable<ResponseBody> commantReplyPhoto(Map<String,String> map) {
        return mApiService.commantReplyPhoto(map);
    }
    /**
     * 检查相簿空间
     * @return
     */
    public Observable<NoDataEntity> checkMemery(Map<String,String> map) {
        return mApiService.checkMemery(map);
    }
    /**
     * 创建相簿
     * @return
     */
    public Observable<ResponseBody> createAlbum(Map<String,String> map) {
        return mApiService.createAlbum(map);
    }
    /**
     * 修改名称
     * @return
     */
    public Observable<NoDataEntity> changeName(Map<String,String> map) {
        return mApiService.changeName(map);
    }
    /**
     * 修改相簿名称
     * @return
     */
    public Observable<ResponseBody> modifyAlbumName(Map<String,String> map) {
        return mApiService.modifyAlbumName(map);
    }
    /**
     * 我的信息
     * @return
     */
    public Observable<ResponseBody> requestMyPannel(Map<String,String> map) {
        return mApiService.requestMyPannel(map);
    }
    /**
     * 上传头像
     * @return
     */
    public Observable<ResponseBody> uploadHead(@Part("key") RequestBody key, @Part MultipartBody.Part imgFile) {
        // The @Part annotations on these parameters do nothing in this class, because Retrofit
        // reads only those on RetrofitApi. key and imgFile must already be built as the multipart
        // pieces that interface expects.
        return mApiService.uploadHead(key,imgFile);
    }
    /**
     *文件详情
     * @return
     */
    public Observable<ResponseBody> requestPictureDetail(Map<String,String> map) {
        return mApiService.requestPictureDetail(map);
    }
    /**
     * 查询当年
     * @return
     */
    public Observable<PhotoListEntity> requestPhotoForYear(Map<String,String> map) {
        return mApiService.requestPhotoForYear(map);
    }
    /**
     * 查询问题
     * @return
     */
    public Observable<ProblemEntity> requestProblem() {
        return mApiService.requestProblem();
    }
    /**
     * 查询二级地址
     * @return
     */
    public Observable<PhotoListEntity> requestAddressSecond(Map<String,String> map) {
        return mApiService.requestAddressSecond(map);
    }
    /**
     * 查询二级城市
     * @return
     */
    public Observable<PhotoListEntity> requestCitySecond(Map<String,String> map) {
        return mApiService.requestCitySecond(map);
    }
    /**
     * 查询城市
     * @return
     */
    public Observable<PhotoForCityEntity> requestCityPhoto(Map<String,String> map) {
        return mApiService.requestCityPhoto(map);
    }
    /**
     * 时间查询
     * @return
     */
    public Observable<ResponseBody> requestShotTimeDayList(Map<String,String> map) {
        // Goes to shotTimeDayList, a different endpoint from the personageImgDay path used by the
        // month and day queries above.
        return mApiService.requestShotTimeDayList(map);
    }
    /**
     * 获取sts token
     * @return
     */
    public Observable<OSSObjectResultEntity> getStsInfo(Map<String,String> map) {
        return mApiService.getStsInfo(map);
    }

    /**
     * 获取头像列表
     * @return
     */
    public Observable<ResponseBody> requestPersonHead() {
        return mApiService.requestPersonHead();
    }

    /**
     * 添加头像
     * @return
     */
    public Observable<ResponseBody> createPerson(Map<String,String> map) {
        return mApiService.createPerson(map);
    }

    /**
     * 头像列表
     * @return
     */
    public Observable<ResponseBody> requestPersonList() {
        return mApiService.requestPersonList();
    }
    /**
     * 头像相关信息
     * @return
     */
    public Observable<ResponseBody> requestPersonAlbumMessage(Map<String,String> map) {
        return mApiService.requestPersonAlbumMessage(map);
    }

    /**
     * 获取图片列表
     * @return
     */
    public Observable<CommonListEntity> getCurrentPictureList(Map<String,String> map) {
        return mApiService.getCurrentPictureList(map);
    }

    /**
     * 添加分享图片
     * @return
     */
    public Observable<AddShareImageEntity> addShareImage(Map<String,String> map) {
        return mApiService.addShareImage(map);
    }

    /**
     * 查询相簿
     * @return
     */
    public Observable<AlbumListEntity> requestAlbumShowList(Map<String,String> map) {
        // requestAlbumShowList, requestAlbumForCityThird and requestAlbumForAddressThird query by
        // time, city and place respectively. All three decode into AlbumListEntity, so their
        // results can share one list adapter.
        return mApiService.requestAlbumShowList(map);
    }

    /**
     * 查询相簿
     * @return
     */
    public Observable<AlbumListEntity> requestAlbumForCityThird(Map<String,String> map) {
        return mApiService.requestAlbumForCityThird(map);
    }

    /**
     * 查询相簿
     * @return
     */
    public Observable<AlbumListEntity> requestAlbumForAddressThird(Map<String,String> map) {
        return mApiService.requestAlbumForAddressThird(map);
    }

    /**
     * 消息通知
     * @return
     */
    public Observable<MessageEntity> requestMessageData(Map<String,String> map) {
        // The RetrofitApi path for this call is spelled /Applet, unlike the /applet prefix of
        // every other endpoint, and Retrofit sends it exactly as written.
        return mApiService.requestMessageData(map);
    }

}
