package com.belbevio.happyholidaycalendar.view.fragment;

import android.view.View;

import com.belbevio.happyholidaycalendar.mvp.presenter.BasePresentImpl;

/**
 * Sends the logout request for the logout row; SelfFragment.log handles its "logout" reply.
 */
public class LogoutClickListener implements View.OnClickListener {

    public final SelfFragment fragment;

    public LogoutClickListener(SelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The progress stays until the "logout" reply; fragment.presenter must be a
        // BasePresentImpl or the cast throws.
        fragment.toggleProgressDialog(true);
        ((BasePresentImpl) fragment.presenter).logout();
    }
}
