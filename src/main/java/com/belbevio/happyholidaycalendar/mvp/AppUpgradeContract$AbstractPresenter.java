/*
 * Abstract presenter type for the upgrade check; it only passes the lifecycle owner up to
 * BasePresenter and adds nothing else.
 */
package com.belbevio.happyholidaycalendar.mvp;

import com.belbevio.happyholidaycalendar.base.BasePresenter;

import androidx.lifecycle.LifecycleOwner;

public abstract class AppUpgradeContract$AbstractPresenter<V> extends BasePresenter<V> {
    public AppUpgradeContract$AbstractPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }
}
