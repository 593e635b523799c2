/*
 * Connects PosterContentFragment3's bound view fields to the views of its inflated layout. The
 * constructor looks each one up by id in source and casts it to the field's type, and unbind later
 * sets all eight fields back to null. Calls must come in that order, and unbind may run only once.
 */
package com.belbevio.happyholidaycalendar.view.fragment.poster;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevio.happyholidaycalendar.R;

public class PosterContentFragment3_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  public PosterContentFragment3 target;

  public PosterContentFragment3_ViewBinding(PosterContentFragment3 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another type, so a mismatched layout fails here at bind time.
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.cl_poster_3_layout, "field 'bgLayout'", ConstraintLayout.class);
    target.holidayYearTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_poster_3_yearTime, "field 'holidayYearTimeTv'", TextView.class);
    target.holidayTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_poster_3_holidayTime, "field 'holidayTimeTv'", TextView.class);
    target.holidayDaysTv = Utils.findRequiredViewAsType(source, R.id.tv_poster_3_holidayDaysContent, "field 'holidayDaysTv'", TextView.class);
    target.companyInfoLayout = Utils.findRequiredViewAsType(source, R.id.group_poster_3_company_info, "field 'companyInfoLayout'", Group.class);
    target.companyLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_poster_3_companyLogo, "field 'companyLogoIv'", ImageView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_poster_3_companyName, "field 'companyNameTv'", TextView.class);
    target.blessingContentTv = Utils.findRequiredViewAsType(source, R.id.tv_poster_3_blessingContent, "field 'blessingContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PosterContentFragment3 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.bgLayout = null;
    target.holidayYearTimeTv = null;
    target.holidayTimeTv = null;
    target.holidayDaysTv = null;
    target.companyInfoLayout = null;
    target.companyLogoIv = null;
    target.companyNameTv = null;
    target.blessingContentTv = null;
  }
}
