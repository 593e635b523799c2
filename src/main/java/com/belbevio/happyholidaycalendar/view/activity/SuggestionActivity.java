/*
 * Collects feedback text, submits it through the presenter and reports the outcome. submit checks
 * the input and shows a progress dialog before calling postSignedContent. log handles replies
 * tagged feedback by hiding the dialog and showing a toast.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.belbevio.happyholidaycalendar.R;
import com.belbevio.happyholidaycalendar.base.BasePresenter;
import com.belbevio.happyholidaycalendar.bean.BaseCallbackData;
import com.belbevio.happyholidaycalendar.mvp.presenter.BasePresentImpl;

import base.BaseActivity;
import logging.Logger;
import util.CommonUtils;
import com.belbevio.happyholidaycalendar.util.ui.StatusBarUtils;
import com.common.helper.utils.AppUtils;

public class SuggestionActivity extends BaseActivity implements Logger {

  @BindView(R.id.iv_back_btn) public ImageView backBtnIv;
  @BindView(R.id.actv_title_content) public AppCompatTextView titleTv;
  // Center Input EditText
  @BindView(R.id.et_suggestion_content) public EditText suggestionContentEt;
  @BindView(R.id.actv_suggestion_submitBtn) public AppCompatTextView submitBtnTv;

  @Override
  public int getLayoutId() {
    return R.layout.activity_suggestion;
  }

  @Override
  public void initView() {
    StatusBarUtils.setTransparent(this);
    StatusBarUtils.setLightMode(this);

    // Back button
    backBtnIv.setOnClickListener(v -> {
      // The keyboard for the input field is hidden before the screen closes.
      CommonUtils.hideKeyboard(this, suggestionContentEt);
      finish();
    });
    // Title
    titleTv.setText(AppUtils.getString(R.string.Self_Label_Suggestion));
    // Submit button
    submitBtnTv.setOnClickListener(this::submit);
  }

  @Override
  public BasePresenter createPresenter() {
    return new BasePresentImpl(this);
  }

  public void submit(View view) {
    String content = suggestionContentEt.getText().toString();
    // Only zero-length text is rejected; whitespace such as "  " passes and is submitted.
    if (content.isEmpty()) {
      AppUtils.showToast("请输入内容", Toast.LENGTH_SHORT);
      return;
    }
    toggleProgressDialog(true);
    ((BasePresentImpl)presenter).postSignedContent(content);
  }

  @Override
  public void log(int level, String tag, Object message) {
    // The tag is compared case-insensitively. Replies with other tags are ignored and leave the
    // dialog as it is.
    if (CommonUtils.isSameIgnoreCase("feedback", tag)) {
      toggleProgressDialog(false);
      // Level 200 clears the input and thanks the user. Any other level carries a
      // BaseCallbackData, and its msg is shown.
      if (level == 200) {
        suggestionContentEt.setText("");
        AppUtils.showToast("您的宝贵已经已经提交成功,感谢您的反馈！", Toast.LENGTH_SHORT);
      } else {
        BaseCallbackData callbackData = (BaseCallbackData) message;
        AppUtils.showToast(callbackData.getMsg(), Toast.LENGTH_SHORT);
      }
    }
  }

  @Override
  public void info(String message) {
    // Only shows the message and leaves the progress dialog as it is.
    AppUtils.showToast(message, Toast.LENGTH_SHORT);
  }

  @Override
  public boolean isEnabled() {
    // Reports false once the activity is finishing.
    return !isFinishing();
  }
}
