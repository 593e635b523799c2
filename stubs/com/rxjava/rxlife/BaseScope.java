// Stand-in for RxLife's com.rxjava.rxlife.BaseScope (liujingxing/rxlife, not served here).
// The presenters extend it and hand themselves to AutoDispose; the scope ends when the
// LifecycleOwner given to the constructor reaches ON_DESTROY.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.ScopeProvider;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.CompletableSource;

/**
 * Unlike RxLife's BaseScope, this is an AutoDispose ScopeProvider.
 */
public class BaseScope implements ScopeProvider {

    private final AndroidLifecycleScopeProvider lifecycleScope;

    public BaseScope(LifecycleOwner owner) {
        lifecycleScope = AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public CompletableSource requestScope() {
        return lifecycleScope.requestScope();
    }
}
