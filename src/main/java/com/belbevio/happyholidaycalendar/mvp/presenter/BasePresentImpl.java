/*
 * Signed requests collect their values in the order of their key array and get a signature from
 * the inherited signParams applied to getParams4Sign. The values are then sent along with the auth
 * header and that signature. Unsigned requests send only the auth header. Every request subscribes
 * the inherited callback and runs its own EventSink action on subscribe. The constructor creates
 * the LockedInstanceHolder instance on first use and keeps it as dataModel.
 */
package com.belbevio.happyholidaycalendar.mvp.presenter;

import logging.Logger;
import logging.SyncGuard;
import sync.LockedInstanceHolder;
import subscriber.EventSinkA;
import subscriber.EventSinkB;
import subscriber.EventSinkC;
import subscriber.EventSinkD;
import util.CommonUtils;
import app.net.ApiClient;
import com.belbevio.happyholidaycalendar.mvp.BaseContract$AbstractPresenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Shared presenter for screens that send feedback, log out, fetch the Qiniu upload token or edit
 * the profile. It also owns an upgrade presenter attached to the same view.
 */
public class BasePresentImpl extends BaseContract$AbstractPresenter {

    /**
     * The LockedInstanceHolder instance, typed as SyncGuard. Creation happens only once under the
     * lock, so every BasePresentImpl holds the same object.
     */
    public SyncGuard dataModel;

    /**
     * Built with the same lifecycle owner, so its requests are disposed by the same scope.
     * attachView gives it this presenter's view, and AboutActivity starts checkVersion through
     * this field.
     */
    public AppUpgradePresenterImpl appUpgradePresenter;

    public BasePresentImpl(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        // Double-checked creation of the shared instance
        if (LockedInstanceHolder.instance == null) {
            LockedInstanceHolder.lock.lock();
            try {
                if (LockedInstanceHolder.instance == null) {
                    LockedInstanceHolder.instance = new LockedInstanceHolder();
                }
            } finally {
                LockedInstanceHolder.lock.unlock();
            }
        }
        // Read after the locked block, so it sees the instance created either here or by an
        // earlier constructor.
        dataModel = LockedInstanceHolder.instance;

        appUpgradePresenter = new AppUpgradePresenterImpl(lifecycleOwner);
    }

    @Override
    public void attachView(Object view) {
        // The cast throws ClassCastException for a view that does not implement Logger. Both
        // presenters get the same view, so upgrade replies reach the screen's log method.
        Logger v = (Logger) view;
        super.attachView(v);
        appUpgradePresenter.attachView(v);
    }


    public void postSignedContent(String content) {

        String authToken = getAuthHeader();

        // Milliseconds since the epoch as a decimal string. The same string goes into the
        // signature and into the request, so it must be computed once.
        String timestamp = String.valueOf(System.currentTimeMillis());

        String[] param_keys = {"content", "timestamp"};
        ArrayList<String> param_values = new ArrayList<>();
        // Values are added in the same order as param_keys: content first, then timestamp.
        CommonUtils.addIfNotNull(param_values, content);
        CommonUtils.addIfNotNull(param_values, timestamp);
        String sign = signParams(getParams4Sign(param_keys, param_values));

        // Each request subscribes on the IO scheduler, observes on the main thread, and is
        // disposed by AutoDispose when the presenter's scope ends.
        ApiClient.getInstance().getService().postContent(authToken, sign, content, timestamp)
                .doOnSubscribe(EventSinkA.instance).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(this))
                .subscribe(callback);
    }


    public void logout() {

        String authToken = getAuthHeader();

        // Logout carries only the auth header, with no signature or timestamp.
        ApiClient.getInstance().getService().logout(authToken)
                .doOnSubscribe(EventSinkB.instance).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(this))
                .subscribe(callback);
    }

    public void getQiniuToken() {
        String authToken = getAuthHeader();

        // Only the auth header is sent; the token comes back to the view through callback.
        ApiClient.getInstance().getService().getQiniuToken(authToken)
                .doOnSubscribe(EventSinkC.instance).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(this))
                .subscribe(callback);
    }


    public void updateUserInfo(String key, String value) {
        String authToken = getAuthHeader();

        String timestamp = String.valueOf(System.currentTimeMillis());

        // Three keys are used here. The values are added in the same order (key, value,
        // timestamp), and the signature covers all three.
        String[] param_keys = {"key", "value", "timestamp"};
        ArrayList<String> param_values = new ArrayList<>();
        CommonUtils.addIfNotNull(param_values, key);
        CommonUtils.addIfNotNull(param_values, value);
        CommonUtils.addIfNotNull(param_values, timestamp);
        String sign = signParams(getParams4Sign(param_keys, param_values));

        // EditUserInfoActivity calls this as updateUserInfo("nickname", newName), so key names the
        // profile field and value carries its new text.
        ApiClient.getInstance().getService().updateUserInfo(authToken, sign, key, value, timestamp)
                .doOnSubscribe(EventSinkD.instance).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(this))
                .subscribe(callback);
    }

}
