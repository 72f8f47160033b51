package com.rennonix.lawen.mvp.model;

import io.reactivex.Observable;

import com.rennonix.lawen.api.ApiService;
import com.rennonix.lawen.retrofit.RetrofitClient;
import com.rennonix.lawen.bean.HttpResult;

import java.util.Map;

/**
 * 默认使用单例模式
 */
public class CommonModel {

    /**
     * Holder idiom: INSTANCE is built the first time getCommonModel touches SingletonHolder. JVM
     * class initialisation makes that happen exactly once, even when several threads call at the
     * same time.
     */
    private static class SingletonHolder {
        private static final CommonModel INSTANCE = new CommonModel();
    }

    /**
     * Always returns the same object. The class has no fields, so presenters that keep it in a
     * field and those that call this per request behave the same.
     */
    public static CommonModel getCommonModel() {
        return CommonModel.SingletonHolder.INSTANCE;
    }

    /**
     * Every method below follows one pattern. It asks RetrofitClient for an ApiService, calls the
     * method of the same name and returns that Observable with no operators added. This class
     * never subscribes, so running the request is left to the caller, which here is
     * HttpManager.subscribe. Arguments are not checked: nulls and any page number reach ApiService
     * exactly as given.
     */
    public Observable<HttpResult> startPage() {
        return RetrofitClient.getInstance().create(ApiService.class)
                .startPage();
    }

    /**
     * page is a String here while every other paged call takes an int, so callers must format it
     * themselves.
     */
    public Observable<HttpResult> getIndex(String page, int category_id) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .getIndex(page, category_id);
    }

    public Observable<HttpResult> verifyLogin(String mobile, String code) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .verifyLogin(mobile, code);
    }

    public Observable<HttpResult> getVerify(String mobile, String type) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .getVerify(mobile, type);
    }

    public Observable<HttpResult> pwdLogin(String mobile, String password) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .pwdLogin(mobile, password);
    }

    public Observable<HttpResult> editPassword(String mobile, String code, String password) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .editPassword(mobile, code, password);
    }

    /**
     * The map is handed straight to ApiService; no key is added, checked or removed here. The same
     * holds for addAnswer, addpinwan, pinwanJoin, editUserData, rentingJoin and pensionJoin.
     */
    public Observable<HttpResult> lawenAdd(Map<String, Object> data) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .lawenAdd(data);
    }

    public Observable<HttpResult> addAnswer(Map<String, Object> data) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .addAnswer(data);
    }

    public Observable<HttpResult> lawenDetail(int id, int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .lawenDetail(id, page);
    }

    public Observable<HttpResult> answerDetail(int id, int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .answerDetail(id, page);
    }

    public Observable<HttpResult> replyList(int id, int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .replyList(id, page);
    }

    public Observable<HttpResult> deleteComment(int reply_id) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .deleteComment(reply_id);
    }

    /**
     * collect and dianzan take the same (id, type, remark) triple in the same order.
     */
    public Observable<HttpResult> collect(int id, int type, String remark) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .collect(id, type, remark);
    }

    public Observable<HttpResult> dianzan(int id, int type, String remark) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .dianzan(id, type, remark);
    }

    public Observable<HttpResult> galleryDetail(int id) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .galleryDetail(id);
    }

    /**
     * Unlike the other detail calls, the id here is a String.
     */
    public Observable<HttpResult> getExif(String id) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .getExif(id);
    }

    public Observable<HttpResult> zhaojiDetail(int id, int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .zhaojiDetail(id, page);
    }

    public Observable<HttpResult> addpinwan(Map<String, Object> data) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .addpinwan(data);
    }

    public Observable<HttpResult> pinwanCoin() {
        return RetrofitClient.getInstance().create(ApiService.class)
                .pinwanCoin();
    }

    public Observable<HttpResult> pinwanJoin(Map<String, Object> data) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .pinwanJoin(data);
    }

    public Observable<HttpResult> pinwanConsult(int id) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .pinwanConsult(id);
    }

    public Observable<HttpResult> getSearchTag() {
        return RetrofitClient.getInstance().create(ApiService.class)
                .getSearchTag();
    }

    /**
     * keyword and type are both Strings, so swapping them still compiles; keep keyword first.
     */
    public Observable<HttpResult> search(String keyword, String type, int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .search(keyword, type, page);
    }

    public Observable<HttpResult> advCount(int id) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .advCount(id);
    }

    public Observable<HttpResult> userCenter(int userid, int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .userCenter(userid, page);
    }

    public Observable<HttpResult> userAnswer(int userid, int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .userAnswer(userid, page);
    }

    public Observable<HttpResult> history(int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .history(page);
    }

    public Observable<HttpResult> getMine() {
        return RetrofitClient.getInstance().create(ApiService.class)
                .getMine();
    }

    public Observable<HttpResult> myOpus(String type, int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .myOpus(type, page);
    }

    public Observable<HttpResult> doFollow(int userid, String follow) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .doFollow(userid, follow);
    }

    public Observable<HttpResult> fansList(int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .fansList(page);
    }

    public Observable<HttpResult> followList(int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .followList(page);
    }

    public Observable<HttpResult> schoolmateList() {
        return RetrofitClient.getInstance().create(ApiService.class)
                .schoolmateList();
    }

    /**
     * Order is page first, then type, unlike myOpus and myCollection, which take type first.
     */
    public Observable<HttpResult> myWallet(int page,int type) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .myWallet(page,type);
    }

    public Observable<HttpResult> myCollection(String type, int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .myCollection(type, page);
    }

    /**
     * refreshId comes before id. Both are int, so a swapped call compiles without warning.
     */
    public Observable<HttpResult> payRead(int refreshId, int id) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .payRead(refreshId, id);
    }

    public Observable<HttpResult> editUserData(Map<String, Object> data) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .editUserData(data);
    }

    public Observable<HttpResult> addIdea(String remark) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .addIdea(remark);
    }

    /**
     * All four arguments are Strings, so a swapped order compiles silently. Keep report_id, type,
     * remark, report_content.
     */
    public Observable<HttpResult> report(String report_id, String type, String remark, String report_content) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .report(report_id, type, remark, report_content);
    }

    /**
     * Same risk as report: three String arguments whose order the compiler cannot check.
     */
    public Observable<HttpResult> pingbi(String hidden_id, String type, String remark) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .pingbi(hidden_id, type, remark);
    }

    public Observable<HttpResult> userLabel() {
        return RetrofitClient.getInstance().create(ApiService.class)
                .userLabel();
    }

    public Observable<HttpResult> myInvitation() {
        return RetrofitClient.getInstance().create(ApiService.class)
                .myInvitation();
    }

    public Observable<HttpResult> invitationFriend(String friend_mobile) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .invitationFriend(friend_mobile);
    }

    public Observable<HttpResult> shareNotify() {
        return RetrofitClient.getInstance().create(ApiService.class)
                .shareNotify();
    }

    public Observable<HttpResult> messageList(int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .messageList(page);
    }

    public Observable<HttpResult> getAppUpdate(String version) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .getAppUpdate(version);
    }

    public Observable<HttpResult> costList(int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .costList(page);
    }

    public Observable<HttpResult> addCost(String amount, String payment_id) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .addCost(amount, payment_id);
    }

    public Observable<HttpResult> myDrafts(int page, int category_id) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .myDrafts(page, category_id);
    }

    public Observable<HttpResult> userAnswerDraft(int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .userAnswerDraft(page);
    }

    public Observable<HttpResult> rentingDetail(int id, int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .rentingDetail(id, page);
    }

    public Observable<HttpResult> rentingJoin(Map<String, Object> data) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .rentingJoin(data);
    }

    /**
     * These two snake_case methods forward to ApiService.downloadAdd and downloadList. Renaming
     * one side does not rename the other.
     */
    public Observable<HttpResult> download_add(int file_id, String remark) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .downloadAdd(file_id, remark);
    }

    public Observable<HttpResult> download_list(int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .downloadList(page);
    }

    public Observable<HttpResult> pensionDetail(int id, int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .pensionDetail(id, page);
    }

    public Observable<HttpResult> pensionJoin(Map<String, Object> data) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .pensionJoin(data);
    }

    public Observable<HttpResult> getOpenid(String code) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .getOpenid(code);
    }

    public Observable<HttpResult> withdrawalsList(int page) {
        return RetrofitClient.getInstance().create(ApiService.class)
                .withdrawalsList(page);
    }
}
