/*
 * Butter Knife binding for PosterContentFragment1. The constructor resolves each of its eight
 * poster view fields from the inflated root by id and required type, failing if a view is absent
 * or of another type. unbind clears them, so the fragment no longer holds the destroyed views.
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

public class PosterContentFragment1_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    public PosterContentFragment1 target;

    public PosterContentFragment1_ViewBinding(PosterContentFragment1 target, View source) {
        this.target = target;

        target.bgLayout = Utils.findRequiredViewAsType(source, R.id.cl_poster_1_layout, "field 'bgLayout'", ConstraintLayout.class);
        target.holidayYearTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_poster_1_yearTime, "field 'holidayYearTimeTv'", TextView.class);
        target.holidayTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_poster_1_holidayTime, "field 'holidayTimeTv'", TextView.class);
        target.holidayDaysTv = Utils.findRequiredViewAsType(source, R.id.tv_poster_1_holidayDaysContent, "field 'holidayDaysTv'", TextView.class);
        // Bound as a Group so that one visibility change covers all of its referenced views.
        target.companyInfoLayout = Utils.findRequiredViewAsType(source, R.id.group_poster_1_company_info, "field 'companyInfoLayout'", Group.class);
        target.companyLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_poster_1_companyLogo, "field 'companyLogoIv'", ImageView.class);
        target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_poster_1_companyName, "field 'companyNameTv'", TextView.class);
        target.blessingContentTv = Utils.findRequiredViewAsType(source, R.id.tv_poster_1_blessingContent, "field 'blessingContentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PosterContentFragment1 target = this.target;
        // Calling unbind a second time throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The nulling order differs from the binding order, which has no effect.
        target.bgLayout = null;
        target.holidayYearTimeTv = null;
        target.holidayDaysTv = null;
        target.holidayTimeTv = null;
        target.companyInfoLayout = null;
        target.companyLogoIv = null;
        target.companyNameTv = null;
        target.blessingContentTv = null;
    }
}
