/*
 * Retrofit service interface listing the backend endpoints. Each path is relative with no leading
 * slash, so Retrofit resolves it under the path of the base URL that RetrofitManager.createService
 * supplies. Every method returns an RxJava Observable<HttpResult>, and the request goes out only
 * when that Observable is subscribed. Every POST here is @FormUrlEncoded, so @Field and @FieldMap
 * values go in the form body, while every GET carries its arguments as URL-encoded query
 * parameters. Paths are sent with their exact letter case, which differs between some of them
 * (Lawen and lawen, Index and index).
 */
package com.rennonix.lawen.api;

import io.reactivex.Observable;

import com.rennonix.lawen.bean.HttpResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /*=================================乐问==================================*/
    @FormUrlEncoded
    @POST("Lawen/add")
    Observable<HttpResult> addLawen(@FieldMap Map<String, Object> map);

    /**
     * Three string form fields, tb_id, content and type; Retrofit leaves a null argument out of
     * the body instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("Lawen/Shield")
    Observable<HttpResult> shieldLawen(@Field(value = "tb_id") String tbId, @Field(value = "content") String content, @Field(value = "type") String type);

    /**
     * Same fields as shieldLawen plus describe; all four are positional Strings, so a call must
     * pass them in the order tb_id, type, content, describe.
     */
    @FormUrlEncoded
    @POST("Lawen/Report")
    Observable<HttpResult> reportLawen(@Field(value = "tb_id") String tbId, @Field(value = "type") String type, @Field(value = "content") String content, @Field(value = "describe") String describe);

    /**
     * Int arguments are written as decimal text, so id 12 and price 5 give the body id=12&price=5.
     */
    @FormUrlEncoded
    @POST("lawen/payRead")
    Observable<HttpResult> payLawen(@Field(value = "id") int id, @Field(value = "price") int price);

    /**
     * Example: id 12 and page 1 request Lawen/Detail?id=12&page=1 relative to the base URL.
     */
    @GET("Lawen/Detail")
    Observable<HttpResult> getLawenDetail(@Query(value = "id") int id, @Query(value = "page") int page);

    /**
     * Same id and page paging as getLawenDetail, against the answer detail path.
     */
    @GET("Lawen/AnswerDetail")
    Observable<HttpResult> getAnswerDetail(@Query(value = "id") int id, @Query(value = "page") int page);

    /**
     * Same id and page pattern, against the reply detail path.
     */
    @GET("Lawen/ReplyDetail")
    Observable<HttpResult> getReplyDetail(@Query(value = "id") int id, @Query(value = "page") int page);

    /*=================================乐问==================================*/
    /*=================================首页=================================*/
    @GET("Index/index")
    Observable<HttpResult> getIndex(@Query(value = "nav_id") String nav_id, @Query(value = "page") int page);

    /*=================================首页=================================*/

    /*=================================搜索=================================*/
    @FormUrlEncoded
    @POST("Search/Search")
    Observable<HttpResult> search(@Field(value = "content") String key, @Field(value = "nav_id") String nav_id, @Field(value = "page") int page);

    /**
     * Plain GET with no arguments.
     */
    @GET("Search/SearchLabel")
    Observable<HttpResult> getSearchLabel();
    /*=================================搜索=================================*/

    /*=================================会议=================================*/
    @FormUrlEncoded
    @POST("Convene/Add")
    Observable<HttpResult> addConvene(@FieldMap Map<String, Object> parameters);

    /**
     * Each map entry becomes one form field with its value turned into text; Retrofit rejects a
     * null map, key or value with an IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("Convene/Join")
    Observable<HttpResult> joinConvene(@FieldMap Map<String, Object> parameters);

    /**
     * Paged detail with id and page as query parameters.
     */
    @GET("Convene/detail")
    Observable<HttpResult> getConveneDetail(@Query(value = "id") int id, @Query(value = "page") int page);

    /**
     * Takes only the id; no page parameter is sent.
     */
    @GET("Convene/ConsultList")
    Observable<HttpResult> getConsultList(@Query(value = "id") int id);

    @GET("Convene/AddSys")
    Observable<HttpResult> addConveneSys();

    /*=================================会议=================================*/

    /*=================================合租=================================*/
    @FormUrlEncoded
    @POST("Renting/join")
    Observable<HttpResult> joinRenting(@FieldMap Map<String, Object> parameters);

    /**
     * Same id and page query pair as the other detail calls.
     */
    @GET("Renting/detail")
    Observable<HttpResult> getRentingDetail(@Query(value = "id") int id, @Query(value = "page") int page);
    /*=================================合租=================================*/


    /*=================================一起健身=================================*/
    @FormUrlEncoded
    @POST("fitness_convalesce/Join")
    Observable<HttpResult> joinFitnessConvalesce(@FieldMap Map<String, Object> parameters);

    /**
     * Same id and page query pair, against the fitness detail path.
     */
    @GET("fitness_convalesce/detail")
    Observable<HttpResult> getFitnessConvalesceDetail(@Query(value = "id") int id, @Query(value = "page") int page);
    /*=================================一起健身=================================*/

    /*=================================用户=================================*/
    @GET("User/UserCenter")
    Observable<HttpResult> getUserCenter(@Query(value = "user_id") int userId, @Query(value = "page") int page);

    /**
     * Carries no user id of its own; the Uid header that RetrofitManager's HeaderInterceptor adds
     * to every request is the only user value sent.
     */
    @GET("User/Index")
    Observable<HttpResult> getUserIndex();

    @FormUrlEncoded
    @POST("User/AddIdea")
    Observable<HttpResult> addIdea(@Field(value = "content") String content);

    @FormUrlEncoded
    @POST("User/EditUserData")
    Observable<HttpResult> editUserData(@FieldMap Map<String, Object> parameters);

    @GET("User/MyInvitation")
    Observable<HttpResult> getMyInvitation();

    /**
     * The invitation string is URL-encoded into the query, so spaces or non-ASCII characters can
     * be passed as they are.
     */
    @GET("User/InvitationFriend")
    Observable<HttpResult> getInvitationFriend(@Query(value = "invitation") String invitation);

    /**
     * type is a String here and in getMyCollection, but an int in getMyDraft.
     */
    @GET("User/MyOpus")
    Observable<HttpResult> getMyOpus(@Query(value = "type") String type, @Query(value = "page") int page);

    @GET("User/MyCollection")
    Observable<HttpResult> getMyCollection(@Query(value = "type") String type, @Query(value = "page") int page);

    @GET("User/MyDraft")
    Observable<HttpResult> getMyDraft(@Query(value = "type") int type, @Query(value = "page") int page);

    @GET("User/MyView")
    Observable<HttpResult> getMyView(@Query(value = "page") int page);

    /**
     * Takes userId without a page parameter, as getFollowList does.
     */
    @GET("User/FansList")
    Observable<HttpResult> getFansList(@Query(value = "user_id") int userId);

    @GET("User/FollowList")
    Observable<HttpResult> getFollowList(@Query(value = "user_id") int userId);

    @GET("User/UserAnswer")
    Observable<HttpResult> getUserAnswer(@Query(value = "user_id") int userId, @Query(value = "page") int page);

    /**
     * Both arguments are ints and page comes first, so swapping them in a call still compiles but
     * queries the wrong values.
     */
    @GET("User/wallet")
    Observable<HttpResult> getWallet(@Query(value = "page") int page, @Query(value = "type") int type);

    @GET("User/UserLabel")
    Observable<HttpResult> getUserLabel();

    @GET("User/SchoolmateList")
    Observable<HttpResult> getSchoolmateList();
    /*=================================用户=================================*/


    /*=================================登录=================================*/
    @FormUrlEncoded
    @POST("Login/getVerify")
    Observable<HttpResult> getVerifyCode(@Field(value = "phone") String phone, @Field(value = "type") String type);

    /**
     * phone and verify are Strings, so leading zeros in either are sent unchanged.
     */
    @FormUrlEncoded
    @POST("Login/verifyLogin")
    Observable<HttpResult> verifyLogin(@Field(value = "phone") String phone, @Field(value = "verify") String verify);

    /**
     * The password travels as a form field in the request body, over https when the default base
     * URL is used.
     */
    @FormUrlEncoded
    @POST("Login/pwdLogin")
    Observable<HttpResult> pwdLogin(@Field(value = "phone") String phone, @Field(value = "pwd") String pwd);

    /**
     * Three positional String form fields that must be passed in the order phone, pwd, verify.
     */
    @FormUrlEncoded
    @POST("Login/editPassword")
    Observable<HttpResult> editPassword(@Field(value = "phone") String phone, @Field(value = "pwd") String pwd, @Field(value = "verify") String verify);
    /*=================================登录=================================*/

    /*=================================广告=====================================*/
    @GET("adv/OpenAdv")
    Observable<HttpResult> getOpenAdv(@Query(value = "id") int advId);

    /*=================================广告=====================================*/

    /*=================================消息=====================================*/
    @GET("Message/message")
    Observable<HttpResult> getMessages(@Query(value = "page") int page);
    /*=================================消息=====================================*/

    /*=================================话费=====================================*/
    @GET("Telephone/addCost")
    Observable<HttpResult> addTelephoneCost(@Query(value = "phone") String phone, @Query(value = "telephone_charge") String telephoneCharge);

    /**
     * Paged with page only.
     */
    @GET("Telephone/costList")
    Observable<HttpResult> getTelephoneCostList(@Query(value = "page") int page);
    /*=================================话费=====================================*/

    /*=================================课件=====================================*/
    @FormUrlEncoded
    @POST("Courseware/addDownloadRecord")
    Observable<HttpResult> addDownloadRecord(@Field(value = "id") int id, @Field(value = "title") String title);

    @GET("Courseware/recordList")
    Observable<HttpResult> getCoursewareRecordList(@Query(value = "page") int page);
    /*=================================课件=====================================*/

    /*=================================热度=====================================*/
    @FormUrlEncoded
    @POST("zan/doZan")
    Observable<HttpResult> doZan(@Field(value = "type") int type, @Field(value = "id") int id, @Field(value = "action") String action);
    /*=================================热度======================================*/


    /*===================================分享====================================*/
    @GET("Index/ShareInvitation")
    Observable<HttpResult> getShareInvitation();
    /*===================================分享====================================*/

    /*===================================APP更新====================================*/
    @GET("Index/appUpdate")
    Observable<HttpResult> checkAppUpdate(@Query(value = "edition") String edition);
    /*===================================APP更新====================================*/

    /*===================================启动页====================================*/
    @GET("Index/StartPage")
    Observable<HttpResult> getStartPage();
    /*===================================启动页====================================*/


    @FormUrlEncoded
    @POST("index/AddAnswer")
    Observable<HttpResult> addAnswer(@FieldMap Map<String, Object> parameters);

    /**
     * The itemId argument is sent as the form field id.
     */
    @FormUrlEncoded
    @POST("index/deleteAnswer")
    Observable<HttpResult> deleteAnswer(@Field(value = "id") int itemId);

    /**
     * The itemId argument is sent as the query parameter id.
     */
    @GET("Index/userAnswerDraft")
    Observable<HttpResult> getUserAnswerDraft(@Query(value = "id") int itemId);

    //提现
    @FormUrlEncoded
    @POST("index/getOpenid")
    Observable<HttpResult> getOpenid(@Field(value = "code") String code);

    /**
     * Paged with page only.
     */
    @GET("index/withdrawalsList")
    Observable<HttpResult> getWithdrawalsList(@Query(value = "page") int page);


    //================================== gallery===============================================
    @GET("Gallery/getExif")
    Observable<HttpResult> getExif(@Query(value = "img") String src);

    @GET("Gallery/detail")
    Observable<HttpResult> getGalleryDetail(@Query(value = "id") int id);

    /**
     * data_type and id are ints sent as decimal text; action is passed through as given.
     */
    @FormUrlEncoded
    @POST("Collection/doAction")
    Observable<HttpResult> doCollectionAction(@Field(value = "data_type") int dataType, @Field(value = "id") int id, @Field(value = "action") String action);


    /**
     * follow_user_id is written as decimal text and action is sent as given.
     */
    @FormUrlEncoded
    @POST("Follow/doFollow")
    Observable<HttpResult> doFollow(@Field(value = "follow_user_id") int followUserId, @Field(value = "action") String action);
}
