/*
 * Butter Knife binding for SelfFragment. The constructor looks up each of its six view fields in
 * the inflated root by id and required type, failing if a view is absent or of another type, and
 * unbind releases them again.
 */
package com.belbevio.happyholidaycalendar.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.belbevio.happyholidaycalendar.R;

import butterknife.internal.Utils;

public class SelfFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it so that a second call is detected.
   */
  public SelfFragment target;

  public SelfFragment_ViewBinding(SelfFragment target, View source) {
    this.target = target;

    target.userHeaderIv = Utils.findRequiredViewAsType(source, R.id.iv_fragment_self_useHead, "field 'userHeaderIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_fragment_self_useName, "field 'userNameTv'", TextView.class);
    target.otherItemRv = Utils.findRequiredViewAsType(source, R.id.rv_fragment_self_itemContent, "field 'otherItemRv'", RecyclerView.class);
    target.logoutLayout = Utils.findRequiredViewAsType(source, R.id.include_fragment_self_logout, "field 'logoutLayout'", ConstraintLayout.class);
    target.logoutIconIv = Utils.findRequiredViewAsType(source, R.id.iv_self_rv_item_icon, "field 'logoutIconIv'", ImageView.class);
    target.logoutTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_self_rv_item_title, "field 'logoutTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SelfFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.userHeaderIv = null;
    target.userNameTv = null;
    target.otherItemRv = null;
    target.logoutLayout = null;
    target.logoutIconIv = null;
    target.logoutTitleTv = null;
  }
}
