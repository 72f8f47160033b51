/*
 * Runs four login-screen requests: code login, password login, sending a verification code and
 * changing the password. Each method passes its arguments unchanged to the matching CommonModel
 * call and subscribes through HttpManager with an HttpSubscriber. Each success is routed to its
 * own LoginView callback. None of the methods overrides onError, so LoginView receives no failure
 * callback from this class.
 */
package com.rennonix.lawen.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.mvp.view.LoginView;
import com.rennonix.lawen.ui.base.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * This is the shared CommonModel instance, read once at construction and used by all four
     * methods.
     */
    CommonModel model = CommonModel.getCommonModel();

    public LoginPresenter(LoginView mView) {
        super(mView);
    }

    public void verifyLogin(String phone, String verify) {
        HttpManager.getInstance().subscribe(model.verifyLogin(phone, verify),
                new HttpSubscriber<HttpResult>() {
                    @Override
                    protected void _onNext(HttpResult response) {
                        try {
                            // Any HttpResult that reaches _onNext goes to onVerifyLoginSuccess.
                            // Its contents are not inspected here, so the view must check them.
                            mView.onVerifyLoginSuccess(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    public void pwdLogin(String phone, String pwd) {
        HttpManager.getInstance().subscribe(model.pwdLogin(phone, pwd),
                new HttpSubscriber<HttpResult>() {
                    @Override
                    protected void _onNext(HttpResult response) {
                        try {
                            // As with verifyLogin, the result is passed on unchecked and any
                            // exception from the view is only printed.
                            mView.onPwdLoginSuccess(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * verify_type is passed as the type argument of CommonModel.getVerify. The result goes to
     * onVerifySendSuccess.
     */
    public void getVerify(String phone, String verify_type) {
        HttpManager.getInstance().subscribe(model.getVerify(phone, verify_type),
                new HttpSubscriber<HttpResult>() {
                    @Override
                    protected void _onNext(HttpResult response) {
                        try {
                            mView.onVerifySendSuccess(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });

    }

    /**
     * The order is phone, verify_code, password, matching CommonModel.editPassword. All three are
     * Strings, so a swap still compiles.
     */
    public void editPassword(String phone, String verify_code, String password) {
        HttpManager.getInstance().subscribe(model.editPassword(phone, verify_code, password),
                new HttpSubscriber<HttpResult>() {
                    @Override
                    protected void _onNext(HttpResult response) {
                        try {
                            // The raw HttpResult goes to onPwdModifySuccess without checks, and
                            // the view decides whether the change succeeded.
                            mView.onPwdModifySuccess(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

}
