package com.rennonix.lawen.api;

import a.a.l;

import com.rennonix.lawen.bean.HttpResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * All paths resolve against the base URL in RetrofitManager, which ends in api/; a path starting
 * with a slash would drop that segment. Form POSTs carry their fields url-encoded in the body,
 * GETs in the query string.
 */
public interface ApiService {
    /*=================================乐问==================================*/
    @FormUrlEncoded
    @POST("Lawen/add")
    l<HttpResult> addLawen(@FieldMap Map<String, Object> map);

    /**
     * Takes content before type, the reverse of reportLawen. Callers pass by position, so keep the
     * order straight; only the field names reach the server.
     */
    @FormUrlEncoded
    @POST("Lawen/Shield")
    l<HttpResult> shieldLawen(@Field(value = "tb_id") String tbId, @Field(value = "content") String content, @Field(value = "type") String type);

    @FormUrlEncoded
    @POST("Lawen/Report")
    l<HttpResult> reportLawen(@Field(value = "tb_id") String tbId, @Field(value = "type") String type, @Field(value = "content") String content, @Field(value = "describe") String describe);

    /**
     * Both ints go out as decimal text in the form body.
     */
    @FormUrlEncoded
    @POST("lawen/payRead")
    l<HttpResult> payLawen(@Field(value = "id") int id, @Field(value = "price") int price);

    /**
     * Detail, AnswerDetail and ReplyDetail share the id-plus-page shape; page is sent as given,
     * with no default.
     */
    @GET("Lawen/Detail")
    l<HttpResult> getLawenDetail(@Query(value = "id") int id, @Query(value = "page") int page);

    @GET("Lawen/AnswerDetail")
    l<HttpResult> getAnswerDetail(@Query(value = "id") int id, @Query(value = "page") int page);

    @GET("Lawen/ReplyDetail")
    l<HttpResult> getReplyDetail(@Query(value = "id") int id, @Query(value = "page") int page);

    /*=================================乐问==================================*/
    /*=================================首页=================================*/
    @GET("Index/index")
    l<HttpResult> getIndex(@Query(value = "nav_id") String nav_id, @Query(value = "page") int page);

    /*=================================首页=================================*/

    /*=================================搜索=================================*/
    @FormUrlEncoded
    @POST("Search/Search")
    l<HttpResult> search(@Field(value = "content") String key, @Field(value = "nav_id") String nav_id, @Field(value = "page") int page);

    @GET("Search/SearchLabel")
    l<HttpResult> getSearchLabel();
    /*=================================搜索=================================*/

    /*=================================会议=================================*/
    @FormUrlEncoded
    @POST("Convene/Add")
    l<HttpResult> addConvene(@FieldMap Map<String, Object> parameters);

    /**
     * Map keys become form field names. Retrofit throws while building the request if the map
     * holds a null key or value, so drop empty entries first.
     */
    @FormUrlEncoded
    @POST("Convene/Join")
    l<HttpResult> joinConvene(@FieldMap Map<String, Object> parameters);

    @GET("Convene/detail")
    l<HttpResult> getConveneDetail(@Query(value = "id") int id, @Query(value = "page") int page);

    @GET("Convene/ConsultList")
    l<HttpResult> getConsultList(@Query(value = "id") int id);

    @GET("Convene/AddSys")
    l<HttpResult> addConveneSys();

    /*=================================会议=================================*/

    /*=================================合租=================================*/
    @FormUrlEncoded
    @POST("Renting/join")
    l<HttpResult> joinRenting(@FieldMap Map<String, Object> parameters);

    @GET("Renting/detail")
    l<HttpResult> getRentingDetail(@Query(value = "id") int id, @Query(value = "page") int page);
    /*=================================合租=================================*/


    /*=================================一起健身=================================*/
    @FormUrlEncoded
    @POST("fitness_convalesce/Join")
    l<HttpResult> joinFitnessConvalesce(@FieldMap Map<String, Object> parameters);

    /**
     * Same id-plus-page shape as the Renting and Convene detail calls.
     */
    @GET("fitness_convalesce/detail")
    l<HttpResult> getFitnessConvalesceDetail(@Query(value = "id") int id, @Query(value = "page") int page);
    /*=================================一起健身=================================*/

    /*=================================用户=================================*/
    @GET("User/UserCenter")
    l<HttpResult> getUserCenter(@Query(value = "user_id") int userId, @Query(value = "page") int page);

    /**
     * Carries no user id; the Uid header added in HeaderInterceptor is the only user identifier in
     * the request.
     */
    @GET("User/Index")
    l<HttpResult> getUserIndex();

    @FormUrlEncoded
    @POST("User/AddIdea")
    l<HttpResult> addIdea(@Field(value = "content") String content);

    @FormUrlEncoded
    @POST("User/EditUserData")
    l<HttpResult> editUserData(@FieldMap Map<String, Object> parameters);

    @GET("User/MyInvitation")
    l<HttpResult> getMyInvitation();

    @GET("User/InvitationFriend")
    l<HttpResult> getInvitationFriend(@Query(value = "invitation") String invitation);

    @GET("User/MyOpus")
    l<HttpResult> getMyOpus(@Query(value = "type") String type, @Query(value = "page") int page);

    @GET("User/MyCollection")
    l<HttpResult> getMyCollection(@Query(value = "type") String type, @Query(value = "page") int page);

    /**
     * type is an int here, unlike the String type of MyOpus and MyCollection; both are sent as the
     * same query text.
     */
    @GET("User/MyDraft")
    l<HttpResult> getMyDraft(@Query(value = "type") int type, @Query(value = "page") int page);

    @GET("User/MyView")
    l<HttpResult> getMyView(@Query(value = "page") int page);

    /**
     * No page parameter, unlike most list calls here.
     */
    @GET("User/FansList")
    l<HttpResult> getFansList(@Query(value = "user_id") int userId);

    @GET("User/FollowList")
    l<HttpResult> getFollowList(@Query(value = "user_id") int userId);

    @GET("User/UserAnswer")
    l<HttpResult> getUserAnswer(@Query(value = "user_id") int userId, @Query(value = "page") int page);

    /**
     * Order is page then type, the reverse of getMyOpus and getMyCollection.
     */
    @GET("User/wallet")
    l<HttpResult> getWallet(@Query(value = "page") int page, @Query(value = "type") int type);

    @GET("User/UserLabel")
    l<HttpResult> getUserLabel();

    @GET("User/SchoolmateList")
    l<HttpResult> getSchoolmateList();
    /*=================================用户=================================*/


    /*=================================登录=================================*/
    @FormUrlEncoded
    @POST("Login/getVerify")
    l<HttpResult> getVerifyCode(@Field(value = "phone") String phone, @Field(value = "type") String type);

    @FormUrlEncoded
    @POST("Login/verifyLogin")
    l<HttpResult> verifyLogin(@Field(value = "phone") String phone, @Field(value = "verify") String verify);

    @FormUrlEncoded
    @POST("Login/pwdLogin")
    l<HttpResult> pwdLogin(@Field(value = "phone") String phone, @Field(value = "pwd") String pwd);

    /**
     * pwd and verify go into the form body exactly as passed.
     */
    @FormUrlEncoded
    @POST("Login/editPassword")
    l<HttpResult> editPassword(@Field(value = "phone") String phone, @Field(value = "pwd") String pwd, @Field(value = "verify") String verify);
    /*=================================登录=================================*/

    /*=================================广告=====================================*/
    @GET("adv/OpenAdv")
    l<HttpResult> getOpenAdv(@Query(value = "id") int advId);

    /*=================================广告=====================================*/

    /*=================================消息=====================================*/
    @GET("Message/message")
    l<HttpResult> getMessages(@Query(value = "page") int page);
    /*=================================消息=====================================*/

    /*=================================话费=====================================*/
    @GET("Telephone/addCost")
    l<HttpResult> addTelephoneCost(@Query(value = "phone") String phone, @Query(value = "telephone_charge") String telephoneCharge);

    @GET("Telephone/costList")
    l<HttpResult> getTelephoneCostList(@Query(value = "page") int page);
    /*=================================话费=====================================*/

    /*=================================课件=====================================*/
    @FormUrlEncoded
    @POST("Courseware/addDownloadRecord")
    l<HttpResult> addDownloadRecord(@Field(value = "id") int id, @Field(value = "title") String title);

    @GET("Courseware/recordList")
    l<HttpResult> getCoursewareRecordList(@Query(value = "page") int page);
    /*=================================课件=====================================*/

    /*=================================热度=====================================*/
    @FormUrlEncoded
    @POST("zan/doZan")
    l<HttpResult> doZan(@Field(value = "type") int type, @Field(value = "id") int id, @Field(value = "action") String action);
    /*=================================热度======================================*/


    /*===================================分享====================================*/
    @GET("Index/ShareInvitation")
    l<HttpResult> getShareInvitation();
    /*===================================分享====================================*/

    /*===================================APP更新====================================*/
    @GET("Index/appUpdate")
    l<HttpResult> checkAppUpdate(@Query(value = "edition") String edition);
    /*===================================APP更新====================================*/

    /*===================================启动页====================================*/
    @GET("Index/StartPage")
    l<HttpResult> getStartPage();
    /*===================================启动页====================================*/


    @FormUrlEncoded
    @POST("index/AddAnswer")
    l<HttpResult> addAnswer(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("index/deleteAnswer")
    l<HttpResult> deleteAnswer(@Field(value = "id") int itemId);

    /**
     * Path starts with Index while its neighbours use index; each path string is sent exactly as
     * written.
     */
    @GET("Index/userAnswerDraft")
    l<HttpResult> getUserAnswerDraft(@Query(value = "id") int itemId);

    //提现
    @FormUrlEncoded
    @POST("index/getOpenid")
    l<HttpResult> getOpenid(@Field(value = "code") String code);

    @GET("index/withdrawalsList")
    l<HttpResult> getWithdrawalsList(@Query(value = "page") int page);


    //================================== gallery===============================================
    @GET("Gallery/getExif")
    l<HttpResult> getExif(@Query(value = "img") String src);

    @GET("Gallery/detail")
    l<HttpResult> getGalleryDetail(@Query(value = "id") int id);

    /**
     * action is a string flag passed through unchanged, as in doZan and doFollow; data_type and id
     * select the item.
     */
    @FormUrlEncoded
    @POST("Collection/doAction")
    l<HttpResult> doCollectionAction(@Field(value = "data_type") int dataType, @Field(value = "id") int id, @Field(value = "action") String action);


    @FormUrlEncoded
    @POST("Follow/doFollow")
    l<HttpResult> doFollow(@Field(value = "follow_user_id") int followUserId, @Field(value = "action") String action);
}
