/*
 * Shows one of two protocol pages in a progress web view, picked by the sendProtocolType extra
 * that is read before the content view is set.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.belbevio.happyholidaycalendar.R;
import com.belbevio.happyholidaycalendar.base.BasePresenter;
import com.belbevio.happyholidaycalendar.view.custom.ProgressWebView;

import base.BaseActivity;
import com.belbevio.happyholidaycalendar.util.ui.StatusBarUtils;

public class PrivacyProtocolActivity extends BaseActivity {

  public int protocolType = 0;
  @BindView(R.id.wv_protocol_content) public ProgressWebView protocolContentWV;

  @Override
  public int getLayoutId() {
    return R.layout.activity_protocol;
  }

  @Override
  public void initView() {
    StatusBarUtils.setTransparent(this);
    StatusBarUtils.setLightMode(this);

    // Type 0 loads the first page; this is also the value when the extra or all extras are
    // missing. Any other value, such as 1, loads the second page.
    if (protocolType == 0) {
      protocolContentWV.loadUrl("http://calendar-app.example/xieyi/yinsixieyi.html");
    } else {
      protocolContentWV.loadUrl("http://calendar-app.example/xieyi/fuwuxieyi.html");
    }
  }

  @Override
  public void beforeSetContentView() {
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      protocolType = bundle.getInt("sendProtocolType");
    }
  }

  @Override
  public BasePresenter createPresenter() {
    // This screen uses no presenter.
    return null;
  }
}
