/*
 * Binds PrivacyProtocolActivity's web view by resource id and clears it again through unbind.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevio.happyholidaycalendar.R;
import com.belbevio.happyholidaycalendar.view.custom.ProgressWebView;

public class PrivacyProtocolActivity_ViewBinding implements Unbinder {
  public PrivacyProtocolActivity target;

  public PrivacyProtocolActivity_ViewBinding(PrivacyProtocolActivity target, View source) {
    this.target = target;

    // Throws through ButterKnife's Utils if the id is missing from source or the view is not a
    // ProgressWebView.
    target.protocolContentWV = Utils.findRequiredViewAsType(source, R.id.wv_protocol_content, "field 'protocolContentWV'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw.
    PrivacyProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.protocolContentWV = null;
  }
}
