/*
 * Abstract presenter base for the shared screens' presenter; it forwards the lifecycle owner to
 * BasePresenter and adds nothing else.
 */
package com.belbevio.happyholidaycalendar.mvp;

import com.belbevio.happyholidaycalendar.base.BasePresenter;

import androidx.lifecycle.LifecycleOwner;

public abstract class BaseContract$AbstractPresenter<V> extends BasePresenter<V> {
    public BaseContract$AbstractPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }
}
