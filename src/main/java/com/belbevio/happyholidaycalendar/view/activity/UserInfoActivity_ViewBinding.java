package com.belbevio.happyholidaycalendar.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.belbevio.happyholidaycalendar.R;

import e.c.c_2;

/**
 * @Description:个人信息页面控件绑定
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
    public UserInfoActivity target;

    public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
        this.target = target;
        target.backBtnIv = c_2.c(source, R.id.iv_back_btn, "field 'backBtnIv'",
                ImageView.class);
        target.titleTv = c_2.c(source, R.id.actv_title_content, "field 'titleTv'",
                AppCompatTextView.class);
        target.headerLabelTv = c_2.c(source, R.id.tv_user_info_headerLabel,
                "field 'headerLabelTv'", TextView.class);
        target.userHeaderIv = c_2.c(source, R.id.iv_user_info_header,
                "field 'userHeaderIv'", ImageView.class);
        target.nameLabelTv = c_2.c(source, R.id.tv_user_info_nameLabel,
                "field 'nameLabelTv'", TextView.class);
        target.userNameTv = c_2.c(source, R.id.tv_user_info_nameContent,
                "field 'userNameTv'", TextView.class);
        target.logoutBtnTv = c_2.c(source, R.id.tv_user_info_logoutBtn,
                "field 'logoutBtnTv'", TextView.class);
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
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
