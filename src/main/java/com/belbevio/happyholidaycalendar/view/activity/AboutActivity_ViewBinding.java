/*
 * ButterKnife binder for AboutActivity. The constructor fills each @BindView field from the root
 * view, and unbind sets those fields back to null. The row labels that initView looks up are not
 * touched here. unbind works once; a second call throws because target has already been cleared.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevio.happyholidaycalendar.R;

public class AboutActivity_ViewBinding implements Unbinder {

    public AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target, View view) {
        this.target = target;
        // Throws IllegalStateException, with the given field description in its message, if the id
        // is missing or the view has the wrong type.
        target.backBtnIv = Utils.findRequiredViewAsType(view, R.id.iv_back_btn, "field 'backBtnIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(view, R.id.actv_title_content, "field 'titleTv'", AppCompatTextView.class);
        target.checkUpdateLayout = Utils.findRequiredViewAsType(view, R.id.include_about_checkUpdate, "field 'checkUpdateLayout'", ConstraintLayout.class);
        target.serviceTimeLayout = Utils.findRequiredViewAsType(view, R.id.include_about_serviceTime, "field 'serviceTimeLayout'", ConstraintLayout.class);
        target.emailContentLayout = Utils.findRequiredViewAsType(view, R.id.include_about_email, "field 'emailContentLayout'", ConstraintLayout.class);
        target.serviceProtocolTv = Utils.findRequiredViewAsType(view, R.id.actv_about_serviceProtocol, "field 'serviceProtocolTv'", TextView.class);
        target.privacyProtocolTv = Utils.findRequiredViewAsType(view, R.id.actv_about_privacyProtocol, "field 'privacyProtocolTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks this binding as spent, so the check above rejects a repeated
        // call.
        this.target = null;

        target.backBtnIv = null;
        target.titleTv = null;
        target.checkUpdateLayout = null;
        target.serviceTimeLayout = null;
        target.emailContentLayout = null;
        target.serviceProtocolTv = null;
        target.privacyProtocolTv = null;
    }
}
