/*
 * Loads an item's detail, an answer's detail and a reply list for one HttpResultView. Each method
 * asks the shared CommonModel for an Observable and hands it to HttpManager.subscribe with a new
 * anonymous observer. That observer's success callback gives the HttpResult to mView.onHttpResult.
 * getData and getReply build HttpObserver with false, while answerDetail uses HttpSubscriber. The
 * methods share only mView, so they can be called in any order.
 */
package com.rennonix.lawen.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.HttpResultView;

/**
 * Forwards lawenDetail, answerDetail and replyList results to one HttpResultView. getData,
 * answerDetail and getReply pass failures on through onError.
 */
public class AnswerListPresenter extends BasePresenter<HttpResultView> {
    public AnswerListPresenter(HttpResultView mView) {
        // The view goes to BasePresenter, and the callbacks below read it back as the inherited
        // mView field.
        super(mView);
    }

    public void getData(int id, int page) {
        // HttpObserver is built with false. Its _onError hook receives no Throwable, so the view
        // learns that the request failed but not why.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().lawenDetail(id, page), new HttpObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult r) {
                // The try keeps an exception thrown by the view's handler inside this callback,
                // where it is only printed.
                try {
                    mView.onHttpResult(r);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _onError() {
                try {
                    mView.onError();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The empty override does not call super, so the Disposable is not stored in this
            // class.
            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * A failure reaches the view through onError.
     */
    public void answerDetail(int id, int page) {
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().answerDetail(id, page), new HttpSubscriber<HttpResult>() {
            @Override
            protected void _onNext(HttpResult r) {
                try {
                    mView.onHttpResult(r);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first, so HttpSubscriber's own error handling still happens
                // before the view is told.
                super.onError(e);
                try {
                    mView.onError();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    public void getReply(int id, int page) {
        // Same shape as getData, with CommonModel.replyList as the source.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().replyList(id, page),
                new HttpObserver<HttpResult>(false) {
                    @Override
                    protected void _onNext(HttpResult response) {
                        try {
                            mView.onHttpResult(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void _onError() {
                        try {
                            mView.onError();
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
