/*
 * Contact screen that only sets up the title and the back button; its copy button is wired by its
 * view binder. It has no presenter, so createPresenter returns null.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.belbevio.happyholidaycalendar.R;
import com.belbevio.happyholidaycalendar.base.BasePresenter;
import base.BaseActivity;
import com.belbevio.happyholidaycalendar.util.ui.StatusBarUtils;

import com.common.helper.utils.AppUtils;

/**
 * 联系客服
 */
public class ContactServiceActivity extends BaseActivity {


    @BindView(R.id.iv_back_btn)
    public ImageView backBtnIv;

    @BindView(R.id.actv_title_content)
    public AppCompatTextView titleTv;


    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_service;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created because this screen sends no requests.
        return null;
    }


    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this);

        // Back simply finishes the activity; nothing is saved.
        backBtnIv.setOnClickListener(v -> finish());
        titleTv.setText(AppUtils.getString(R.string.Self_Label_ContactService));
    }


}
