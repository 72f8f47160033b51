/*
 * Drives the index list, three detail screens and search for one HttpResultView. Each method asks
 * the shared CommonModel for an Observable and subscribes through HttpManager with a new anonymous
 * observer. Success goes to mView.onHttpResult and failure to mView.onError. Each view call is
 * wrapped so that its exceptions are only printed. getSearchData uses HttpObserver(false) and its
 * _onError hook, while the other methods use HttpSubscriber and override onError, calling super
 * first.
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

public class IndexPresenter extends BasePresenter<HttpResultView> {
    /**
     * This is the CommonModel singleton, read once when the presenter is built and used by every
     * method below.
     */
    CommonModel model = CommonModel.getCommonModel();

    public IndexPresenter(HttpResultView mView) {
        super(mView);
    }

    /**
     * navId is passed through as a String to CommonModel.getIndex.
     */
    public void getIndex(String navId, int page) {
        // Each call makes its own subscriber. For example, asking for page 1 and then page 2
        // delivers two separate results to the same onHttpResult.
        HttpManager.getInstance().subscribe(model.getIndex(navId, page),
                new HttpSubscriber<HttpResult>() {
                    @Override
                    protected void _onNext(HttpResult response) {
                        // The try keeps an exception thrown by the view's handler inside this
                        // callback, where it is printed instead.
                        try {
                            mView.onHttpResult(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs before the view is told, so HttpSubscriber's own
                        // handling is kept.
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


    /**
     * zhaojiDetail, rentingDetail and pensionDetail differ only in the model call. Each passes a
     * failure on to the view's onError, as getIndex does.
     */
    public void zhaojiDetail(int id, int page) {
        // Data comes from CommonModel.zhaojiDetail, which forwards to ApiService.getConveneDetail.
        HttpManager.getInstance().subscribe(model.zhaojiDetail(id, page),
                new HttpSubscriber<HttpResult>() {
                    @Override
                    protected void _onNext(HttpResult response) {
                        try {
                            mView.onHttpResult(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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

    public void rentingDetail(int id, int page) {
        // Data comes from CommonModel.rentingDetail. Its result and failure handling match
        // zhaojiDetail.
        HttpManager.getInstance().subscribe(model.rentingDetail(id, page),
                new HttpSubscriber<HttpResult>() {
                    @Override
                    protected void _onNext(HttpResult response) {
                        try {
                            mView.onHttpResult(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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

    public void pensionDetail(int id, int page) {
        // Data comes from CommonModel.pensionDetail, which forwards to
        // ApiService.getFitnessConvalesceDetail.
        HttpManager.getInstance().subscribe(model.pensionDetail(id, page),
                new HttpSubscriber<HttpResult>() {
                    @Override
                    protected void _onNext(HttpResult response) {
                        try {
                            mView.onHttpResult(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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


    /**
     * Search uses HttpObserver with an _onError override, so a failed search reaches the view
     * through onError too.
     */
    public void getSearchData(String queryInfo, String type, int page) {
        // queryInfo becomes the keyword argument of CommonModel.search, in the order keyword,
        // type, page.
        HttpManager.getInstance().subscribe(model.search(queryInfo, type, page),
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
