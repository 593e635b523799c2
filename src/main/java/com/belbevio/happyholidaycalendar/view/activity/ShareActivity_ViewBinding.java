/*
 * Binds ShareActivity's four share image views and its cancel text view by resource id, and clears
 * them again through unbind.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevio.happyholidaycalendar.R;

public class ShareActivity_ViewBinding implements Unbinder {
  public ShareActivity target;

  /**
   * Each of the five lookups throws through ButterKnife's Utils if its id is missing from source
   * or the view has another class. Fields assigned before a failure stay set.
   */
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    target.circleOfFriendBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_share_CircleOfFriend, "field 'circleOfFriendBtnIV'", ImageView.class);
    target.wechatBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_share_weChat, "field 'wechatBtnIV'", ImageView.class);
    target.qqFriendBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_share_qqFriend, "field 'qqFriendBtnIV'", ImageView.class);
    target.qqSpaceBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_share_qqSpace, "field 'qqSpaceBtnIV'", ImageView.class);
    target.cancelBtnACTV = Utils.findRequiredViewAsType(source, R.id.actv_share_cancelBtn, "field 'cancelBtnACTV'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // target is nulled before its fields, so a repeated unbind throws "Bindings already cleared"
    // instead of running twice.
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleOfFriendBtnIV = null;
    target.wechatBtnIV = null;
    target.qqFriendBtnIV = null;
    target.qqSpaceBtnIV = null;
    target.cancelBtnACTV = null;
  }
}
