/*
 * Hand-written-style ButterKnife binder for PosterContentFragment6. The constructor looks up each
 * required view in the inflated source view and assigns it to the fragment's public fields. unbind
 * sets those fields back to null and can run only once.
 */
package com.belbevio.happyholidaycalendar.view.fragment.poster;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.belbevio.happyholidaycalendar.R;

import butterknife.internal.Utils;

public class PosterContentFragment6_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses null here to detect a second
     * call.
     */
    public PosterContentFragment6 target;

    public PosterContentFragment6_ViewBinding(PosterContentFragment6 target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType is given the field name and expected class for each view, so a changed layout id
        // or view type needs the matching change here.
        target.bgLayout = Utils.findRequiredViewAsType(source, R.id.cl_poster_6_layout, "field 'bgLayout'", ConstraintLayout.class);
        target.holidayYearTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_poster_6_yearTime, "field 'holidayYearTimeTv'", TextView.class);
        target.holidayTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_poster_6_holidayTime, "field 'holidayTimeTv'", TextView.class);
        target.holidayDaysTv = Utils.findRequiredViewAsType(source, R.id.tv_poster_6_holidayDaysContent, "field 'holidayDaysTv'", TextView.class);
        target.companyInfoLayout = Utils.findRequiredViewAsType(source, R.id.group_poster_6_company_info, "field 'companyInfoLayout'", Group.class);
        target.companyLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_poster_6_companyLogo, "field 'companyLogoIv'", ImageView.class);
        target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_poster_6_companyName, "field 'companyNameTv'", TextView.class);
        target.blessingContentTv = Utils.findRequiredViewAsType(source, R.id.tv_poster_6_blessingContent, "field 'blessingContentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PosterContentFragment6 target = this.target;
        // Calling unbind twice throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields, so any later unbind call fails fast.
        this.target = null;

        // Nulling the view fields releases the fragment's references to the destroyed view
        // hierarchy.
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
