/*
 * Binds MainActivity's background layout and its three bottom-tab radio buttons by resource id,
 * and clears them again through unbind.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevio.happyholidaycalendar.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * Each lookup throws through ButterKnife's Utils if the id is absent from source or the view is
   * not of the requested class.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.rl_main_layout, "field 'bgLayout'", RelativeLayout.class);
    target.homeBtnRb = Utils.findRequiredViewAsType(source, R.id.rb_main_bottom_tab_home, "field 'homeBtnRb'", RadioButton.class);
    target.posterBtnRb = Utils.findRequiredViewAsType(source, R.id.rb_main_bottom_tab_poster, "field 'posterBtnRb'", RadioButton.class);
    target.selfBtnRb = Utils.findRequiredViewAsType(source, R.id.rb_main_bottom_tab_self, "field 'selfBtnRb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    // Nulling target before the fields makes a repeated unbind throw "Bindings already cleared".
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgLayout = null;
    target.homeBtnRb = null;
    target.posterBtnRb = null;
    target.selfBtnRb = null;
  }
}
