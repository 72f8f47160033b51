/*
 * Loads wallet records page by page for an HttpResultCallback, passing each successful HttpResult
 * from CommonModel.myWallet to mView.onHttpResult.
 */
package com.rennonix.lawen.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.HttpResultCallback;

public class CoinRecordPresenter extends BasePresenter<HttpResultCallback> {
    CommonModel model=CommonModel.getCommonModel();
    public CoinRecordPresenter(HttpResultCallback mView) {
        super(mView);
    }
    /**
     * page and type go to myWallet in that order. No onError is overridden, so this class gives
     * the view no failure callback.
     */
    public void getData(int page,int type){
        HttpManager.getInstance().subscribe(model.myWallet(page,type),new HttpSubscriber<HttpResult>() {
            @Override
            protected void _onNext(HttpResult result) {
                try{
                    mView.onHttpResult(result);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

}
