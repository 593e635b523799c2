/*
 * Click handler for the avatar that asks the SelfFragment it holds to start UserInfoActivity; the
 * nickname listener does the same.
 */
package com.belbevio.happyholidaycalendar.view.fragment;

import android.view.View;

import com.belbevio.happyholidaycalendar.view.activity.UserInfoActivity;

/**
 * Opens the personal info screen when the avatar is tapped.
 */
public class UserHeaderClickListener implements View.OnClickListener {

    /**
     * Held strongly for as long as the listener stays set on a view.
     */
    public final SelfFragment fragment;

    public UserHeaderClickListener(SelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.launchActivity(UserInfoActivity.class);
    }
}
