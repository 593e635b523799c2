/*
 * Asks the server for the latest app version and hands the reply to the attached view.
 * checkVersion sends the request with the auth header and subscribes the inherited callback.
 * handleResult, an override, receives a BaseCallbackData and forwards it to the view's log method.
 * The view must be attached before a reply arrives, because handleResult reads it through getView.
 */
package com.belbevio.happyholidaycalendar.mvp.presenter;

import com.belbevio.happyholidaycalendar.bean.BaseCallbackData;
import logging.Logger;
import sync.InstanceHolder;
import app.net.ApiClient;
import com.belbevio.happyholidaycalendar.mvp.AppUpgradeContract$AbstractPresenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AppUpgradePresenterImpl extends AppUpgradeContract$AbstractPresenter<Logger> {
    public AppUpgradePresenterImpl(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        // Double-checked creation of the shared instance
        if (InstanceHolder.instance == null) {
            InstanceHolder.lock.lock();
            try {
                if (InstanceHolder.instance == null) {
                    InstanceHolder.instance = new InstanceHolder();
                }
            } finally {
                InstanceHolder.lock.unlock();
            }
        }
    }

    // 检查新版本，结果经callback交给handleResult
    public void checkVersion() {
        String authToken = getAuthHeader();

        ApiClient.getInstance().getService().checkAppVersion(authToken)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(this))
                .subscribe(callback);
    }


    @Override
    public void handleResult(BaseCallbackData data) {
        // Replies are dropped once the view reports it is disabled, for example after the activity
        // has started finishing.
        if (!this.getView().isEnabled()) {
            return;
        }
        // A code of 2000 is passed on unchanged, and any other code reaches the view as 2. A view
        // that tests code != 2000 therefore treats the reply as a failure and shows the message
        // from data.
        if (data.getCode() == 2000) {
            this.getView().log(data.getCode(), data.getInterfaceName(), data);
        } else {
            this.getView().log(2, data.getInterfaceName(), data);
        }
    }
}
