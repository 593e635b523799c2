/*
 * Connects SuggestionActivity's four annotated view fields to the views with matching ids under
 * the given root view, casting each one to its field's type, and detaches them again in unbind.
 * Call unbind at most once. It clears the target reference first, so a second call finds no target
 * and throws.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevio.happyholidaycalendar.R;

public class SuggestionActivity_ViewBinding implements Unbinder {
  public SuggestionActivity target;

  public SuggestionActivity_ViewBinding(SuggestionActivity target, View source) {
    this.target = target;

    target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'backBtnIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleTv'", AppCompatTextView.class);
    target.suggestionContentEt = Utils.findRequiredViewAsType(source, R.id.et_suggestion_content, "field 'suggestionContentEt'", EditText.class);
    target.submitBtnTv = Utils.findRequiredViewAsType(source, R.id.actv_suggestion_submitBtn, "field 'submitBtnTv'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SuggestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the inflated views, so the activity
    // must not use them after unbinding.
    target.backBtnIv = null;
    target.titleTv = null;
    target.suggestionContentEt = null;
    target.submitBtnTv = null;
  }
}
