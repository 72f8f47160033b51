/*
 * Gathers the app's server requests behind one shared instance. Each public method passes its
 * arguments to the ApiService built by RetrofitManager and returns the resulting
 * Observable<HttpResult>. Presenters get the instance through getCommonModel and hand the returned
 * Observable to HttpManager. The class holds no fields, so its methods can be called in any order
 * from any presenter. Request arguments come as ints, Strings or a caller-built Map<String,
 * Object>.
 */
package com.rennonix.lawen.mvp.model;

import io.reactivex.Observable;

import com.rennonix.lawen.api.ApiService;
import com.rennonix.lawen.http.RetrofitManager;
import com.rennonix.lawen.bean.HttpResult;

import java.util.Map;

/**
 * 默认使用单例模式
 */
public class CommonModel {

    /**
     * This is the holder idiom. The JVM initializes SingletonHolder, and so creates INSTANCE, only
     * when getCommonModel first reads it. Class initialization runs once under the JVM's own lock,
     * so creation is lazy and needs no synchronized block.
     */
    private static class SingletonHolder {
        /**
         * The class declares no constructor, so this uses the implicit public no-argument one.
         */
        private static final CommonModel INSTANCE = new CommonModel();
    }

    /**
     * Returns the same object on every call. The first call triggers SingletonHolder's
     * initialization.
     */
    public static CommonModel getCommonModel() {
        return CommonModel.SingletonHolder.INSTANCE;
    }

    /**
     * Every method below follows one pattern. It asks RetrofitManager for an ApiService, calls the
     * matching method and returns that Observable with no operators added. This class
     * never subscribes, so running the request is left to the caller, which here is
     * HttpManager.subscribe. Arguments are not checked: nulls and any page number reach ApiService
     * exactly as given.
     */
    public Observable<HttpResult> startPage() {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getStartPage();
    }

    /**
     * navId is a String here while the page and every other id are ints, so callers must format it
     * themselves.
     */
    public Observable<HttpResult> getIndex(String navId, int page) {
        // The call goes to ApiService.getIndex with navId first and page second.
        // IndexPresenter.getIndex passes its own pair through unchanged.
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getIndex(navId, page);
    }

    /**
     * Both arguments are Strings in (mobile, code) order. LoginPresenter.verifyLogin fills them
     * with its phone and verify values.
     */
    public Observable<HttpResult> verifyLogin(String mobile, String code) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .verifyLogin(mobile, code);
    }

    /**
     * Forwards to ApiService.getVerifyCode, a different name from this method's.
     * LoginPresenter.getVerify supplies its verify_type as type.
     */
    public Observable<HttpResult> getVerify(String mobile, String type) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getVerifyCode(mobile, type);
    }

    /**
     * Takes mobile, then password. Both are Strings, so a swapped call still compiles.
     */
    public Observable<HttpResult> pwdLogin(String mobile, String password) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .pwdLogin(mobile, password);
    }

    /**
     * Takes mobile, code and password in that order, all Strings. LoginPresenter.editPassword
     * fills them with phone, verify_code and password.
     */
    public Observable<HttpResult> editPassword(String mobile, String code, String password) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .editPassword(mobile, code, password);
    }

    /**
     * lawenAdd, addAnswer, addpinwan, pinwanJoin, editUserData, rentingJoin and pensionJoin all
     * take a Map<String, Object> and pass it on as given. No key is added, removed or checked
     * here, so the caller alone decides what the map holds.
     */
    public Observable<HttpResult> lawenAdd(Map<String, Object> data) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .addLawen(data);
    }

    public Observable<HttpResult> addAnswer(Map<String, Object> data) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .addAnswer(data);
    }

    /**
     * id then page, both int, go to ApiService.getLawenDetail. AnswerListPresenter.getData passes
     * its own pair through unchanged.
     */
    public Observable<HttpResult> lawenDetail(int id, int page) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getLawenDetail(id, page);
    }

    /**
     * Same (id, page) order as lawenDetail. AnswerListPresenter.answerDetail is its caller here.
     */
    public Observable<HttpResult> answerDetail(int id, int page) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getAnswerDetail(id, page);
    }

    public Observable<HttpResult> replyList(int id, int page) {
        // Calls ApiService.getReplyDetail, whose name differs from replyList.
        // AnswerListPresenter.getReply is its caller here.
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getReplyDetail(id, page);
    }

    public Observable<HttpResult> deleteComment(int reply_id) {
        // Named deleteComment here, but it forwards the single reply_id to
        // ApiService.deleteAnswer.
        return RetrofitManager.getInstance().createService(ApiService.class)
                .deleteAnswer(reply_id);
    }

    /**
     * collect and dianzan take the same (type, id, action) triple in the same order.
     */
    public Observable<HttpResult> collect(int type, int id, String action) {
        // Forwards to ApiService.doCollectionAction. Of the three arguments, only action is a
        // String.
        return RetrofitManager.getInstance().createService(ApiService.class)
                .doCollectionAction(type, id, action);
    }

    public Observable<HttpResult> dianzan(int type, int id, String action) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .doZan(type, id, action);
    }

    /**
     * Takes only an id and no page, unlike lawenDetail and the other (id, page) detail requests.
     */
    public Observable<HttpResult> galleryDetail(int id) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getGalleryDetail(id);
    }

    /**
     * Unlike the other detail calls, this one takes the image's address, a String.
     */
    public Observable<HttpResult> getExif(String img) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getExif(img);
    }

    public Observable<HttpResult> zhaojiDetail(int id, int page) {
        // Maps to ApiService.getConveneDetail, which IndexPresenter.zhaojiDetail reaches through
        // this method.
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getConveneDetail(id, page);
    }

    public Observable<HttpResult> addpinwan(Map<String, Object> data) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .addConvene(data);
    }

    public Observable<HttpResult> pinwanCoin() {
        // Takes no arguments and forwards to ApiService.addConveneSys.
        return RetrofitManager.getInstance().createService(ApiService.class)
                .addConveneSys();
    }

    public Observable<HttpResult> pinwanJoin(Map<String, Object> data) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .joinConvene(data);
    }

    public Observable<HttpResult> pinwanConsult(int id) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getConsultList(id);
    }

    public Observable<HttpResult> getSearchTag() {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getSearchLabel();
    }

    /**
     * The order is keyword, type, page. IndexPresenter.getSearchData passes its queryInfo as
     * keyword.
     */
    public Observable<HttpResult> search(String keyword, String type, int page) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .search(keyword, type, page);
    }

    public Observable<HttpResult> advCount(int id) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getOpenAdv(id);
    }

    /**
     * userCenter and userAnswer both take (userid, page) in that order. They forward to
     * getUserCenter and getUserAnswer.
     */
    public Observable<HttpResult> userCenter(int userid, int page) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getUserCenter(userid, page);
    }

    public Observable<HttpResult> userAnswer(int userid, int page) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getUserAnswer(userid, page);
    }

    public Observable<HttpResult> history(int page) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getMyView(page);
    }

    public Observable<HttpResult> getMine() {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getUserIndex();
    }

    /**
     * Here type is a String and comes first. myDrafts takes the same pair but with type as an int.
     */
    public Observable<HttpResult> myOpus(String type, int page) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getMyOpus(type, page);
    }

    public Observable<HttpResult> doFollow(int userid, String follow) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .doFollow(userid, follow);
    }

    public Observable<HttpResult> fansList(int userId) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getFansList(userId);
    }

    public Observable<HttpResult> followList(int userId) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getFollowList(userId);
    }

    public Observable<HttpResult> schoolmateList() {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getSchoolmateList();
    }

    /**
     * page comes first and type second, the reverse of myOpus, myCollection and myDrafts.
     * CoinRecordPresenter.getData passes (page, type) in this order.
     */
    public Observable<HttpResult> myWallet(int page,int type) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getWallet(page,type);
    }

    public Observable<HttpResult> myCollection(String type, int page) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getMyCollection(type, page);
    }

    /**
     * id comes before price. Both are int, so a swapped call compiles without warning.
     */
    public Observable<HttpResult> payRead(int id, int price) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .payLawen(id, price);
    }

    public Observable<HttpResult> editUserData(Map<String, Object> data) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .editUserData(data);
    }

    public Observable<HttpResult> addIdea(String remark) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .addIdea(remark);
    }

    /**
     * All four parameters are Strings, report_id included. type sits second here, whereas pingbi
     * puts its type last.
     */
    public Observable<HttpResult> report(String report_id, String type, String remark, String report_content) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .reportLawen(report_id, type, remark, report_content);
    }

    /**
     * The order is hidden_id, content, type, which goes unchanged to ApiService.shieldLawen.
     */
    public Observable<HttpResult> pingbi(String hidden_id, String content, String type) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .shieldLawen(hidden_id, content, type);
    }

    public Observable<HttpResult> userLabel() {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getUserLabel();
    }

    public Observable<HttpResult> myInvitation() {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getMyInvitation();
    }

    public Observable<HttpResult> invitationFriend(String invitation) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getInvitationFriend(invitation);
    }

    public Observable<HttpResult> shareNotify() {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getShareInvitation();
    }

    public Observable<HttpResult> messageList(int page) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getMessages(page);
    }

    public Observable<HttpResult> getAppUpdate(String version) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .checkAppUpdate(version);
    }

    public Observable<HttpResult> costList(int page) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getTelephoneCostList(page);
    }

    /**
     * Takes phone and telephoneCharge, both Strings. The charge is not parsed or checked here.
     */
    public Observable<HttpResult> addCost(String phone, String telephoneCharge) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .addTelephoneCost(phone, telephoneCharge);
    }

    public Observable<HttpResult> myDrafts(int type, int page) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getMyDraft(type, page);
    }

    public Observable<HttpResult> userAnswerDraft(int id) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getUserAnswerDraft(id);
    }

    public Observable<HttpResult> rentingDetail(int id, int page) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getRentingDetail(id, page);
    }

    public Observable<HttpResult> rentingJoin(Map<String, Object> data) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .joinRenting(data);
    }

    /**
     * These two snake_case methods forward to ApiService.addDownloadRecord and getCoursewareRecordList.
     * Renaming one side does not rename the other.
     */
    public Observable<HttpResult> download_add(int file_id, String title) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .addDownloadRecord(file_id, title);
    }

    public Observable<HttpResult> download_list(int page) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getCoursewareRecordList(page);
    }

    public Observable<HttpResult> pensionDetail(int id, int page) {
        // Forwards to ApiService.getFitnessConvalesceDetail. IndexPresenter.pensionDetail reaches
        // it through this method.
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getFitnessConvalesceDetail(id, page);
    }

    public Observable<HttpResult> pensionJoin(Map<String, Object> data) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .joinFitnessConvalesce(data);
    }

    public Observable<HttpResult> getOpenid(String code) {
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getOpenid(code);
    }

    public Observable<HttpResult> withdrawalsList(int page) {
        // Takes only a page number and forwards it to ApiService.getWithdrawalsList.
        return RetrofitManager.getInstance().createService(ApiService.class)
                .getWithdrawalsList(page);
    }
}
