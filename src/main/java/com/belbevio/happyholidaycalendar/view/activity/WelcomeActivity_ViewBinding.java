/*
 * Binds the welcome layout's root ConstraintLayout into WelcomeActivity.contentLayout, failing at
 * construction if the id is missing or of another type, and clears it again on unbind.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.belbevio.happyholidaycalendar.R;

import butterknife.internal.Utils;

/**
 * @Description:欢迎界面控件绑定
 */
public class WelcomeActivity_ViewBinding implements Unbinder {
    public WelcomeActivity target;

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.cl_welcome_layout, "field 'contentLayout'",
                ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes a second unbind throw.
        this.target = null;

        target.contentLayout = null;
    }
}
