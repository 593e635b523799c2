package com.belbevio.happyholidaycalendar.mvp;

import com.belbevio.happyholidaycalendar.base.BasePresenter;

import d.o.g_2;

/**
 * Presenter base for the upgrade flow. It only forwards the lifecycle owner to BasePresenter.
 */
public abstract class AppUpgradeContract$AbstractPresenter<V> extends BasePresenter<V> {
    public AppUpgradeContract$AbstractPresenter(g_2 lifecycleOwner) {
        super(lifecycleOwner);
    }
}
