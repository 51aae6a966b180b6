/*
 * Declares the HTTP endpoints the app calls; Retrofit builds the implementation, and each method
 * returns an RxJava 2 Observable that emits the parsed response or fails with an error. Most
 * methods wrap their result in BaseBean, so callers check isSuccess() before reading data. Some
 * return the body as is, with no code to check: uploadImg, publishTalk, getNewsFlash,
 * getMTickersData, getPrivacy, getWebURL, getWebURLCXX and queryAllCountry. @FormUrlEncoded
 * methods send their @Field values as a form body, @Body methods send the given object or
 * RequestBody through the configured converter, and @Url methods request the full address they are
 * given. Paging names differ by endpoint: the talk lists and tickers take pageNum, while follows,
 * the wind news and the calendar take pageNumber.
 */
package com.dalbetra.baselib.retrofit;

import com.dalbetra.baselib.entity.BaseBean;
import com.dalbetra.baselib.entity.CommentBean;
import com.dalbetra.baselib.entity.CountryFlag;
import com.dalbetra.baselib.entity.DataBean;
import com.dalbetra.baselib.entity.FinanceCalendar;
import com.dalbetra.baselib.entity.MTickersBean;
import com.dalbetra.baselib.entity.NewsFlash;
import com.dalbetra.baselib.entity.PublishTalk;
import com.dalbetra.baselib.entity.Sign;
import com.dalbetra.baselib.entity.Talk;
import com.dalbetra.baselib.entity.User;
import com.dalbetra.baselib.entity.WebURLCXX;
import com.dalbetra.baselib.entity.WindStormBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 接口定义（相对 RetrofitUtil.BASE_URL）
 */
public interface ApiService {

    // ---------------- 用户 ----------------

    /** 登录 */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<BaseBean<User>> login(@Field("phone") String phone, @Field("password") String password,
                                     @Field("type") int type, @Field("project") String project,
                                     @Field("code") String code);

    /** 注册 */
    @FormUrlEncoded
    @POST("api/user/register")
    Observable<BaseBean<Object>> register(@Field("phone") String phone, @Field("password") String password,
                                          @Field("confirmPassword") String confirmPassword, @Field("code") String code,
                                          @Field("type") int type, @Field("project") String project);

    /** 发送验证码 type 1注册 3找回密码 */
    @FormUrlEncoded
    @POST("api/user/sendCode")
    Observable<BaseBean<Object>> sendCodeNew(@Field("phone") String phone, @Field("project") String project,
                                             @Field("name") String name, @Field("type") int type);

    /** 重置密码 */
    @FormUrlEncoded
    @POST("api/user/resetPassword")
    Observable<BaseBean<Object>> resetPassword(@Field("phone") String phone, @Field("password") String password,
                                               @Field("confirmPassword") String confirmPassword,
                                               @Field("code") String code, @Field("project") String project);

    /** 用户信息 */
    @GET("api/user/getUser")
    Observable<BaseBean<User>> getUser(@Query("userId") int userId);

    /** 修改用户信息（昵称、签名、头像） */
    @POST("api/user/updateUser")
    Observable<BaseBean<Object>> updateUser(@Body User user);

    /** 上传图片，返回图片地址 */
    @Multipart
    @POST("api/upload/img")
    Observable<String> uploadImg(@Part MultipartBody.Part part);

    // ---------------- 动态 ----------------

    /** 动态列表（最新在前） */
    @GET("api/talk/list")
    Observable<BaseBean<DataBean<Talk>>> getTalkList(@Query("project") String project, @Query("pageNum") int pageNum,
                                                     @Query("pageSize") int pageSize);

    /** 某用户的动态 */
    @GET("api/talk/userTalks")
    Observable<BaseBean<DataBean<Talk>>> getAllTalkByUserId(@Query("userId") int userId, @Query("pageNum") int pageNum,
                                                            @Query("pageSize") int pageSize);

    /** 发布动态 */
    @FormUrlEncoded
    @POST("api/talk/publish")
    Observable<PublishTalk> publishTalk(@Field("userId") int userId, @Field("content") String content,
                                        @Field("picture") String picture);

    /** 评论列表 body: {"talk_id":N,"pageNum":N} */
    @POST("api/talk/comments")
    Observable<BaseBean<DataBean<CommentBean>>> getCommentList(@Body RequestBody body);

    /** 评论动态 */
    @FormUrlEncoded
    @POST("api/talk/comment")
    Observable<BaseBean<Object>> commentTalk(@Field("userId") int userId, @Field("talkId") int talkId,
                                             @Field("content") String content);

    /** 该用户对该动态的某类操作次数（type 2 点赞） */
    @GET("api/talk/isZan")
    Observable<BaseBean<Double>> getIsZan(@Query("userId") int userId, @Query("talkId") int talkId,
                                          @Query("type") int type);

    /** 动态操作（type 2 点赞） */
    @FormUrlEncoded
    @POST("api/talk/operation")
    Observable<BaseBean<Object>> userTalkOperation(@Field("userId") int userId, @Field("talkId") int talkId,
                                                   @Field("type") int type, @Field("content") String content);

    // ---------------- 关注 ----------------

    /** type 1 我关注的 2 我的粉丝 */
    @GET("api/follow/list")
    Observable<BaseBean<DataBean<User>>> getUserFollowList(@Query("userId") int userId, @Query("type") int type,
                                                           @Query("pageNumber") int pageNumber,
                                                           @Query("pageSize") int pageSize);

    /** isFollow true 关注 false 取消关注 */
    @FormUrlEncoded
    @POST("api/follow/follow")
    Observable<BaseBean<Object>> follow(@Field("userId") int userId, @Field("followId") int followId,
                                        @Field("isFollow") boolean isFollow);

    /** 是否已关注 */
    @GET("api/follow/isFollow")
    Observable<BaseBean<Boolean>> isFollow(@Query("userId") int userId, @Query("followId") int followId);

    /** 推荐用户，未登录传 -1 */
    @GET("api/follow/recommend")
    Observable<BaseBean<List<User>>> getRecommandUserList(@Query("userId") int userId);

    // ---------------- 资讯、行情 ----------------

    /** 快讯：空参数为最新一页，id=底部id&flag=down 为更早一页 */
    @GET("api/news/flash")
    Observable<NewsFlash> getNewsFlash(@QueryMap Map<String, String> params);

    /** 台风资讯 project、pageNumber、pageSize */
    @GET("api/news/wind")
    Observable<BaseBean<DataBean<WindStormBean>>> getWindData(@QueryMap Map<String, Object> params);

    /** 行情，pageNum 从0开始 */
    @GET("api/market/tickers")
    Observable<List<MTickersBean>> getMTickersData(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /** 用户协议 / 隐私政策 HTML */
    @GET
    Observable<String> getPrivacy(@Url String url);

    // ---------------- 开关 ----------------

    /** 一级开关 body: {"name":渠道,"platform":"YT"}，返回 AES 加密串，未知渠道为空串 */
    @POST("api/channel/first")
    Observable<String> getWebURL(@Body RequestBody body);

    /** 二级开关 */
    @GET
    Observable<WebURLCXX> getWebURLCXX(@Url String url);

    // ---------------- 签到、日历 ----------------

    @GET("api/sign/list")
    Observable<BaseBean<List<Sign>>> getSignList(@Query("userId") int userId);

    /**
     * Sends only userId as a form field. Because data is declared as Object, a caller can rely
     * only on code and msg to learn whether the sign-in was recorded, not on a typed payload.
     */
    @FormUrlEncoded
    @POST("api/sign/signNow")
    Observable<BaseBean<Object>> signNow(@Field("userId") int userId);

    /**
     * Passes userId as a query parameter. Like signNow, its data is untyped, so whether today is
     * already signed has to be read from code, msg or an untyped data value.
     */
    @GET("api/sign/hasSign")
    Observable<BaseBean<Object>> hasSign(@Query("userId") int userId);

    /**
     * Takes no parameters and has no BaseBean wrapper. The body is read directly as the list of
     * CountryFlag, each with a name and a flag image address, so there is no code field to check
     * and a failed request shows only as an error of the Observable.
     */
    @GET("api/calendar/countries")
    Observable<List<CountryFlag>> queryAllCountry();

    /**
     * The date goes as a plain string query value. Unlike the talk lists, the rows arrive straight
     * in data as a List, not inside DataBean, and paging uses pageNumber.
     */
    @GET("api/calendar/list")
    Observable<BaseBean<List<FinanceCalendar>>> getFinanceCalender(@Query("date") String date,
                                                                    @Query("pageNumber") int pageNumber,
                                                                    @Query("pageSize") int pageSize);
}
