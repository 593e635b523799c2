/*
 * Binds the user info screen's seven views into the fields of a UserInfoActivity and clears them
 * again. The constructor looks up each view by id in the given root view and stores it on the
 * target. unbind releases all of them and can run only once per binding.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.belbevio.happyholidaycalendar.R;

import butterknife.internal.Utils;

/**
 * @Description:个人信息页面控件绑定
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
    public UserInfoActivity target;

    /**
     * Each lookup fails at once if the id is missing from source or the view is not of the given
     * class. The quoted field name goes into that error message.
     */
    public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
        this.target = target;
        target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'backBtnIv'",
                ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleTv'",
                AppCompatTextView.class);
        target.headerLabelTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info_headerLabel,
                "field 'headerLabelTv'", TextView.class);
        target.userHeaderIv = Utils.findRequiredViewAsType(source, R.id.iv_user_info_header,
                "field 'userHeaderIv'", ImageView.class);
        target.nameLabelTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info_nameLabel,
                "field 'nameLabelTv'", TextView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info_nameContent,
                "field 'userNameTv'", TextView.class);
        target.logoutBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info_logout,
                "field 'logoutBtnTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The field is copied into a local so the instance field can be cleared before the views
        // are released.
        UserInfoActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw instead of running again.
        this.target = null;

        target.backBtnIv = null;
        target.titleTv = null;
        target.headerLabelTv = null;
        target.userHeaderIv = null;
        target.nameLabelTv = null;
        target.userNameTv = null;
        target.logoutBtnTv = null;
    }
}
