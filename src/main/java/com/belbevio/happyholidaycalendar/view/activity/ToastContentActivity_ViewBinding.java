/*
 * Connects ToastContentActivity's ten annotated view fields to views looked up by id under the
 * given root, each cast to its field's declared type, and releases them again in unbind. The
 * constructor needs the inflated layout, because every lookup here is required and fails when its
 * id is absent.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevio.happyholidaycalendar.R;

public class ToastContentActivity_ViewBinding implements Unbinder {
  public ToastContentActivity target;

  public ToastContentActivity_ViewBinding(ToastContentActivity target, View source) {
    this.target = target;

    target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'backBtnIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleTv'", AppCompatTextView.class);
    target.startTimeContentTv = Utils.findRequiredViewAsType(source, R.id.tv_toast_content_holidayStartTimeContent, "field 'startTimeContentTv'", TextView.class);
    // The end-time view is looked up as a TextView although its id has an et_ prefix. An EditText
    // also passes this cast, since it extends TextView.
    target.endTimeContentTv = Utils.findRequiredViewAsType(source, R.id.et_toast_content_holidayEndTimeContent, "field 'endTimeContentTv'", TextView.class);
    target.inputHolidayDaysEt = Utils.findRequiredViewAsType(source, R.id.et_toast_content_holidayDaysContent, "field 'inputHolidayDaysEt'", EditText.class);
    target.companyLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_toast_content_companyLogo, "field 'companyLogoIv'", ImageView.class);
    target.inputCompanyNameEt = Utils.findRequiredViewAsType(source, R.id.et_toast_content_companyNameContent, "field 'inputCompanyNameEt'", EditText.class);
    target.inputBlessingContentEt = Utils.findRequiredViewAsType(source, R.id.et_toast_content_blessingContent, "field 'inputBlessingContentEt'", EditText.class);
    target.textColorContentRv = Utils.findRequiredViewAsType(source, R.id.rv_toast_content_textColorContent, "field 'textColorContentRv'", RecyclerView.class);
    target.createPosterBtn = Utils.findRequiredViewAsType(source, R.id.tv_toast_content_createPosterPicBtn, "field 'createPosterBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    ToastContentActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference before it nulls
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity holds no view references
    // after unbinding.
    target.backBtnIv = null;
    target.titleTv = null;
    target.startTimeContentTv = null;
    target.endTimeContentTv = null;
    target.inputHolidayDaysEt = null;
    target.companyLogoIv = null;
    target.inputCompanyNameEt = null;
    target.inputBlessingContentEt = null;
    target.textColorContentRv = null;
    target.createPosterBtn = null;
  }
}
