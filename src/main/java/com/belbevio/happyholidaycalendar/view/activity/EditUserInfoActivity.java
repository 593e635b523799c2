/*
 * Edits one text value, the nickname. The caller passes a title and the current text as intent
 * extras, and beforeSetContentView reads them. initView fills in the title and the field and adds
 * a confirm button to the right slot of the title bar. Confirm requires input that is non-empty
 * and different from the original, then shows the progress dialog and calls
 * updateUserInfo("nickname", ...). log handles the "user/edit" reply: on code 200 it saves the
 * nickname into the stored login data, sets RESULT_OK and finishes; on any other code it toasts
 * the server message.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belbevio.happyholidaycalendar.R;
import com.belbevio.happyholidaycalendar.base.BasePresenter;
import com.belbevio.happyholidaycalendar.bean.BaseCallbackData;
import com.belbevio.happyholidaycalendar.bean.LoginCallbackData;
import logging.Logger;
import base.BaseActivity;
import util.CommonUtils;
import com.belbevio.happyholidaycalendar.util.PreferenceHelper;
import com.belbevio.happyholidaycalendar.util.ui.StatusBarUtils;
import com.belbevio.happyholidaycalendar.mvp.presenter.BasePresentImpl;

import com.common.helper.utils.AppUtils;

/**
 * 编辑用户信息
 */
public class EditUserInfoActivity extends BaseActivity implements Logger {


    @BindView(R.id.iv_back_btn)
    public ImageView backBtnIv;

    @BindView(R.id.actv_title_content)
    public AppCompatTextView titleTv;

    @BindView(R.id.rl_right_btn)
    public RelativeLayout rightLayoutRl;

    @BindView(R.id.et_edit_userInfo_content)
    public EditText editContentEt;

    /**
     * title and originalContent come from the extras and stay null when those are absent.
     * newContent holds the text last submitted, which log saves after a success.
     */
    public String title;
    public String originalContent;
    public String newContent;



    @Override
    public void beforeSetContentView() {
        // Runs before the layout is set, so title and originalContent are ready when initView uses
        // them. Without extras both stay null, and the field starts empty.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            title = bundle.getString("sendEditTitleKey");
            originalContent = bundle.getString("sendEditContentKey");
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }


    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this);

        // The keyboard is hidden before finishing so it does not stay open after the screen
        // closes.
        backBtnIv.setOnClickListener(v -> {
            CommonUtils.hideKeyboard(this, editContentEt);
            finish();
        });
        if (!CommonUtils.isNullOrEmpty(title)) {
            titleTv.setText(title);
        }
        if (!CommonUtils.isNullOrEmpty(originalContent)) {
            editContentEt.setText(originalContent);
        }

        // The confirm button added to the right slot.
        TextView confirmTv = new TextView(this);
        confirmTv.setText(AppUtils.getString(R.string.Common_Label_Confirm));
        // A float size in setTextSize is in sp, so this is 16sp.
        confirmTv.setTextSize(16.0F);
        confirmTv.setTextColor(AppUtils.getColor(R.color.black_text_404040));
        confirmTv.setGravity(Gravity.CENTER_VERTICAL);
        // WRAP_CONTENT width with MATCH_PARENT height, together with CENTER_VERTICAL gravity,
        // keeps the text centered across the full bar height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        confirmTv.setLayoutParams(params);
        rightLayoutRl.addView(confirmTv);
        rightLayoutRl.setVisibility(View.VISIBLE);
        confirmTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                newContent = editContentEt.getText().toString();
                // TextUtils.isEmpty rejects "" only, so text made of spaces passes this check.
                if (TextUtils.isEmpty(newContent)) {
                    AppUtils.showToast("请输入名称", Toast.LENGTH_SHORT);
                    return;
                }
                // newContent is never null here, while originalContent is null without the extra.
                if (newContent.equals(originalContent)) {
                    AppUtils.showToast("请输入新名称", Toast.LENGTH_SHORT);
                    return;
                }
                // 提交后台
                toggleProgressDialog(true);
                ((BasePresentImpl) presenter).updateUserInfo("nickname", newContent);
            }
        });



    }





    @Override
    public BasePresenter createPresenter() {
        return new BasePresentImpl(this);
    }



    @Override
    public void log(int code, String interfaceName, Object result) {
        // The dialog is hidden for every reply, including replies for other interfaces.
        toggleProgressDialog(false);
        if (CommonUtils.isSameIgnoreCase("user/edit", interfaceName)) {
            toggleProgressDialog(false);
            // This endpoint treats 200 as success; any other code shows the message from result.
            if (code != 200) {
                AppUtils.showToast(((BaseCallbackData) result).getMsg(), Toast.LENGTH_SHORT);
                return;
            }

            AppUtils.showToast("昵称修改成功", Toast.LENGTH_SHORT);

            // The saved login data is updated in place with the new nickname and then saved
            // to the preferences, so other screens see the change. RESULT_OK tells the caller
            // to refresh.
            LoginCallbackData.DataBean loginData = CommonUtils.getLoginData(this);
            // newContent still holds the text sent by the confirm click, so the saved nickname
            // matches what was submitted.
            loginData.getUser_info().setNickname(newContent);
            PreferenceHelper.putObject(EditUserInfoActivity.this, loginData, "saveLoginDataHandler");

            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void info(String message) {
        toggleProgressDialog(false);
        AppUtils.showToast(message, Toast.LENGTH_SHORT);
    }


    @Override
    public boolean isEnabled() {
        // The presenter checks this, so replies that arrive after finish() are dropped.
        return !isFinishing();
    }


}
