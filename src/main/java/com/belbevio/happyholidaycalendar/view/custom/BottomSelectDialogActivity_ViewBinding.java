/*
 * Connects the activity's four ButterKnife-annotated fields to views found by id under the source
 * view, and nulls them again on unbind. The constructor fills the fields, and unbind may run once;
 * a second call throws.
 */
package com.belbevio.happyholidaycalendar.view.custom;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevio.happyholidaycalendar.R;

public class BottomSelectDialogActivity_ViewBinding implements Unbinder {
  public BottomSelectDialogActivity target;

  public BottomSelectDialogActivity_ViewBinding(BottomSelectDialogActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the error message.
    target.cancelBtnLayout = Utils.findRequiredViewAsType(source, R.id.include_bottom_dialog_cancelBtn, "field 'cancelBtnLayout'", RelativeLayout.class);
    target.cancelBtnTV = Utils.findRequiredViewAsType(source, R.id.tv_bottom_dialog_item, "field 'cancelBtnTV'", TextView.class);
    target.mapAddressContentTV = Utils.findRequiredViewAsType(source, R.id.tv_bottom_dialog_addressContent, "field 'mapAddressContentTV'", TextView.class);
    target.placeHolderView = Utils.findRequiredView(source, R.id.view_bottom_dialog_placeHolder, "field 'placeHolderView'");
  }

  @Override
  public void unbind() {
    BottomSelectDialogActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails with IllegalStateException
    // instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // holds the activity.
    this.target = null;

    target.cancelBtnLayout = null;
    target.cancelBtnTV = null;
    target.mapAddressContentTV = null;
    target.placeHolderView = null;
  }
}
