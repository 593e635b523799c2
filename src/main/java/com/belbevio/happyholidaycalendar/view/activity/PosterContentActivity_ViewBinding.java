/*
 * Binds PosterContentActivity's back button, title, right-side layout and poster frame by resource
 * id, and clears them again through unbind.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevio.happyholidaycalendar.R;

public class PosterContentActivity_ViewBinding implements Unbinder {
  public PosterContentActivity target;

  /**
   * ButterKnife's Utils throws when an id is not found in source or the view is of another class,
   * and the quoted field name appears in the message.
   */
  public PosterContentActivity_ViewBinding(PosterContentActivity target, View source) {
    this.target = target;

    target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'backBtnIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleTv'", AppCompatTextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rightLayout'", RelativeLayout.class);
    target.contentFl = Utils.findRequiredViewAsType(source, R.id.fl_poster_content, "field 'contentFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is cleared first, so calling unbind twice throws IllegalStateException instead of
    // clearing the fields again.
    PosterContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnIv = null;
    target.titleTv = null;
    target.rightLayout = null;
    target.contentFl = null;
  }
}
