/*
 * Declares the HTTP endpoints of the photo-sharing backend as a Retrofit interface, which
 * RetrofitService turns into a proxy and forwards to one method at a time. Every method is a POST.
 * Most send their arguments as a URL-encoded form built from a string map, the methods without
 * parameters send an empty body, and uploadHead sends a multipart body. Each returns an RxJava
 * Observable, so a request is only sent once something subscribes. Methods typed ResponseBody
 * leave the raw body for the caller to read and parse, while the others depend on the converter
 * configured on the Retrofit instance to build the entity types.
 */
package com.obmeno.sharephoto.network;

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

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Every path here begins with a slash, so Retrofit resolves it against the host of the base URL
 * and discards any path segment the base URL itself carries. Only the scheme, host and port of the
 * base URL chosen in RetrofitService therefore affect where requests go. All paths use the /applet
 * prefix except requestMessageData, which is written /Applet and is sent exactly as written.
 */
public interface RetrofitApi {
    @FormUrlEncoded
    @POST("/applet/User/loginPhone")
    Observable<ResponseBody> login(@FieldMap(encoded = true) Map<String, String> params);
    //手机号
    @FormUrlEncoded
    @POST("/applet/User/sendSMS")
    Observable<ResponseBody> sendSMS(@FieldMap(encoded = true) Map<String, String> params);
    //相簿列表
    @POST("/applet/Albums/albumsIndex")
    Observable<ResponseBody> albumsHome();
    //创建相册
    @FormUrlEncoded
    @POST("/applet/Albums/addAlbums")
    Observable<ResponseBody> createAlbum(@FieldMap(encoded = true) Map<String, String> params);
    //相簿设置
    @FormUrlEncoded
    @POST("/applet/Albums/InviteAlbumsMemberCode")
    Observable<ResponseBody> applyJoin(@FieldMap(encoded = true) Map<String, String> params);
    //邀请成员列表
    @FormUrlEncoded
    @POST("/applet/Albums/albumsMember")
    Observable<ResponseBody> requestAlbumMember(@FieldMap(encoded = true) Map<String, String> params);
    //提交邀请
    @FormUrlEncoded
    @POST("/applet/Albums/InviteAlbumsMember")
    Observable<ResponseBody> commitInvite(@FieldMap(encoded = true) Map<String, String> params);
    //相簿信息
    @FormUrlEncoded
    @POST("/applet/Albums/InviteAlbumsOthers")
    Observable<ResponseBody> requestAlbumData(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * Posts to albumsInfo, the same path reqeustAlbumInformation uses, and decodes into the same
     * AlbumDetailEntity type. With the same map, the two methods issue identical requests.
     */
    @FormUrlEncoded
    @POST("/applet/Albums/albumsInfo")
    Observable<AlbumDetailEntity> requestAlbumDetail(@FieldMap(encoded = true) Map<String, String> params);
    //检查更新
    @FormUrlEncoded
    @POST("/applet/Albums/checkAlbumsData")
    Observable<ResponseBody> checkIsUpdate(@FieldMap(encoded = true) Map<String, String> params);
    //最新动态
    @POST("/applet/Albums/newDynamic")
    Observable<ResponseBody> getRecentlyAlbum();
    //相簿动态
    @POST("/applet/Albums/dynamicList")
    Observable<ResponseBody> dynamicMessage();
    //动态处理
    @FormUrlEncoded
    @POST("/applet/Albums/handledynamic")
    Observable<ResponseBody> handleDynamic(@FieldMap(encoded = true) Map<String, String> params);
    //相簿变更
    @POST("/applet/Albums/messageList")
    Observable<ResponseBody> systemMessage();
    //共享相簿
    @FormUrlEncoded
    @POST("/applet/Albums/shiftShareAlbums")
    Observable<NoDataEntity> requestForOtherAlbum(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 按月
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Imgclass/ImgDayList")
    Observable<ResponseBody> requestAlbumBigPicture(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 相簿大图里日期查询
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Albums/albumsImgMonths")
    Observable<ResponseBody> requestAlbumTime(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 文件删除
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Albums/albumsImgDel")
    Observable<NoDataEntity> deletePicture(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 文件已读
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Albums/albumsImgNews")
    Observable<ResponseBody> requestAlbumrecorde(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 文件删除 评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Albums/delImgToComment")
    Observable<NoDataEntity> deleteComment(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 文件获取
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Albums/albumsImgSmall")
    Observable<ResponseBody> requestAlbumThumbnail(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 文件获取
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Albums/albumsImgSmall")
    Observable<CommonListEntity> getCurrentPictureList(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 添加分享网址
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Albums/addShareImg")
    Observable<AddShareImageEntity> addShareImage(@FieldMap(encoded = true) Map<String, String> params);
    /**
     * 文件
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Albums/albumsImgInfo")
    Observable<ResponseBody> requestPictureDetail(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 相簿信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Albums/albumsInfo")
    Observable<AlbumDetailEntity> reqeustAlbumInformation(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 地点分类  01
     *
     * @return
     */
    @POST("/applet/Imgclass/addressList")
    Observable<ResponseBody> requestCity();

    /**
     * 购买记录
     *
     * @return
     */
    @POST("/applet/User/gradeList")
    Observable<BuyMemberEntity> requestBuyMemberData();

    /**
     * 地点列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Imgclass/addressPlaceList")
    Observable<ResponseBody> requestCountry(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 查询 国家下 所有点图片
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Imgclass/addressImgList")
    Observable<ResponseBody> requestAddressForPhotoResult(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 小图下载
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Aliimg/storeImage")
    Observable<ResponseBody> saveImage(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * nav列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/User/userInfo")
    Observable<ResponseBody> requestMyPannel(@FieldMap(encoded = true) Map<String, String> params);


    /**
     * Posts to albumsImgAssist and returns the body undecoded. The subscriber must read and parse
     * it, and it is responsible for consuming the ResponseBody.
     */
    @FormUrlEncoded
    @POST("/applet/Albums/albumsImgAssist")
    Observable<ResponseBody> praisePhoto(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * commantPhoto and praisePicture both post to albumsImgComment. They differ only in how the
     * reply is delivered: the raw body here, or a decoded PictureResponseEntity there.
     */
    @FormUrlEncoded
    @POST("/applet/Albums/albumsImgComment")
    Observable<ResponseBody> commantPhoto(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * Shares albumsImgToComment with replayToOther. This variant leaves the reply as a raw body
     * instead of converting it.
     */
    @FormUrlEncoded
    @POST("/applet/Albums/albumsImgToComment")
    Observable<ResponseBody> commantReplyPhoto(@FieldMap(encoded = true) Map<String, String> params);


    /**
     * Sends the same request as commantPhoto, but the converter turns the reply into a
     * PictureResponseEntity. Choose between the two by the form in which the caller wants the
     * result.
     */
    @FormUrlEncoded
    @POST("/applet/Albums/albumsImgComment")
    Observable<PictureResponseEntity> praisePicture(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * Decodes albumsImgAfter into BigPictureEntity, the same type returned by the time, city and
     * place big-picture queries under Imgclass. Code that consumes one of these four streams can
     * therefore take any of them.
     */
    @FormUrlEncoded
    @POST("/applet/Albums/albumsImgAfter")
    Observable<BigPictureEntity> requestBigPictureForCommonResult(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * Typed counterpart of commantReplyPhoto, posting to the same albumsImgToComment path.
     */
    @FormUrlEncoded
    @POST("/applet/Albums/albumsImgToComment")
    Observable<PictureResponseEntity> replayToOther(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * Returns NoDataEntity. deletePicture, deleteComment, deleteAlbum, changeName and
     * requestForOtherAlbum return the same type, so one handler can process all of their replies.
     */
    @FormUrlEncoded
    @POST("/applet/Albums/checkAlbumsSpace")
    Observable<NoDataEntity> checkMemery(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 解散相簿
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Albums/outAlbums")
    Observable<NoDataEntity> deleteAlbum(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 修改昵称
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/User/saveuserInfo")
    Observable<NoDataEntity> changeName(@FieldMap(encoded = true) Map<String, String> params);
    //相簿重命名
    @FormUrlEncoded
    @POST("/applet/Albums/saveAlbums")
    Observable<ResponseBody> modifyAlbumName(@FieldMap(encoded = true) Map<String, String> params);




    /**
     * 购买vip
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/User/buyMemberVip")
    Observable<BuyMemberEntity> buyMemberVip(@FieldMap(encoded = true) Map<String, String> params);


    @Multipart
    @POST("/applet/User/uploadImages")
    Observable<ResponseBody> uploadHead(@Part("key") RequestBody key, @Part MultipartBody.Part imgFile);


    /**
     * 时间查询  按月
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Imgclass/personageImgDay")
    Observable<ResponseBody> requestPhotoForMonth(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * Posts to personageImgDay, the same path as requestPhotoForMonth. The server can only
     * distinguish a day query from a month query by the fields the caller puts into the map.
     */
    @FormUrlEncoded
    @POST("/applet/Imgclass/personageImgDay")
    Observable<ResponseBody> requestPhotoForDay(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 城市查询大图
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Imgclass/queryClassCityInfo4")
    Observable<BigPictureEntity> requestBigPictureForCityResult(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 地点查询大图
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Imgclass/queryClassPlaceInfo4")
    Observable<BigPictureEntity> requestBigPictureForAddressResult(@FieldMap(encoded = true) Map<String, String> params);



    /**
     * 时间查询大图
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Imgclass/queryClassTimeInfo4")
    Observable<BigPictureEntity> requestBigPictureForTimeResult(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 问题
     *
     * @return
     */
    @POST("/applet/Publics/problemList")
    Observable<ProblemEntity> requestProblem();

    /**
     * 时间  当年
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Imgclass/queryClassTime")
    Observable<PhotoListEntity> requestPhotoForYear(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 地点 二级目录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Imgclass/queryClassPlace")
    Observable<PhotoListEntity> requestAddressSecond(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 城市 二级目录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Imgclass/queryClassCity")
    Observable<PhotoListEntity> requestCitySecond(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 城市查询
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Imgclass/queryClass")
    Observable<PhotoForCityEntity> requestCityPhoto(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 时间查询
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Imgclass/shotTimeDayList")
    Observable<ResponseBody> requestShotTimeDayList(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 获取sts token
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/User/getStsInfo")
    Observable<OSSObjectResultEntity> getStsInfo(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 头像标签
     *
     * @return
     */
    @POST("/applet/Imgclass/personageImgList")
    Observable<ResponseBody> requestPersonHead();
    /**
     * 添加头像标签
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Imgclass/addpersonage")
    Observable<ResponseBody> createPerson(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 头像标签
     *
     * @return
     */
    @POST("/applet/Imgclass/personageList")
    Observable<ResponseBody> requestPersonList();
    /**
     * 人物相关
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Imgclass/personageImgMonth")
    Observable<ResponseBody> requestPersonAlbumMessage(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 消息通知
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/Applet/Albums/downloadMsg")
    Observable<MessageEntity> requestMessageData(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 城市查询相簿
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Imgclass/queryClassCityInfo")
    Observable<AlbumListEntity> requestAlbumForCityThird(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 地址查询相簿
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Imgclass/queryClassPlaceInfo")
    Observable<AlbumListEntity> requestAlbumForAddressThird(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 时间查询相簿
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/applet/Imgclass/queryClassTimeInfo")
    Observable<AlbumListEntity> requestAlbumShowList(@FieldMap(encoded = true) Map<String, String> params);

}
