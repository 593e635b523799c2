/*
 * Wires EditUserInfoActivity's back button, title, right-side layout and edit field to its fields
 * by resource id, and clears them again through unbind.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevio.happyholidaycalendar.R;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  public EditUserInfoActivity target;

  /**
   * Each lookup searches source for the id and casts the view to the given class. ButterKnife's
   * Utils throws if a view is missing or of another type, and the quoted field name appears in the
   * message.
   */
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target, View source) {
    this.target = target;

    target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'backBtnIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleTv'", AppCompatTextView.class);
    target.rightLayoutRl = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rightLayoutRl'", RelativeLayout.class);
    target.editContentEt = Utils.findRequiredViewAsType(source, R.id.et_edit_userInfo_content, "field 'editContentEt'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second unbind throws
    // instead of clearing the fields again.
    EditUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnIv = null;
    target.titleTv = null;
    target.rightLayoutRl = null;
    target.editContentEt = null;
  }
}
