/*
 * Declares four success callbacks, each taking the server's HttpResult, for sending a code, two
 * login kinds and password changes.
 */
package com.rennonix.lawen.mvp.view;

import com.rennonix.lawen.bean.HttpResult;

public interface LoginView {
    void onVerifySendSuccess(HttpResult mHttpResult);

    void onPwdLoginSuccess(HttpResult mHttpResult);

    void onVerifyLoginSuccess(HttpResult mHttpResult);

    void onPwdModifySuccess(HttpResult mHttpResult);
}
