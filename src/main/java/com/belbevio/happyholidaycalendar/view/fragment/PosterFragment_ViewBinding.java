/*
 * Connects a PosterFragment's three view fields to views found by id under a root view, and nulls
 * them again on unbind.
 */
package com.belbevio.happyholidaycalendar.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.belbevio.happyholidaycalendar.R;

import butterknife.internal.Utils;

public class PosterFragment_ViewBinding implements Unbinder {
  public PosterFragment target;

  public PosterFragment_ViewBinding(PosterFragment target, View source) {
    this.target = target;

    target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'backBtnIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleTv'", AppCompatTextView.class);
    target.posterContentVp = Utils.findRequiredViewAsType(source, R.id.vp_poster_content, "field 'posterContentVp'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    PosterFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnIv = null;
    target.titleTv = null;
    target.posterContentVp = null;
  }
}
