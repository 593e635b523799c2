/*
 * Binds ContactServiceActivity's back button and title. It also wires the copy button to put a
 * fixed service id on the clipboard and toast the outcome. Because the copy listener is set up
 * here rather than in the activity, unbind removes it and drops the view reference along with the
 * fields.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.happyholidaycalendar.R;

import com.common.helper.utils.AppUtils;

public class ContactServiceActivity_ViewBinding implements Unbinder {

    public ContactServiceActivity target;

    /**
     * Kept so unbind can detach the click listener, since the activity has no field for this view.
     */
    public View copyBtnView;

    public ContactServiceActivity_ViewBinding(ContactServiceActivity target, View view) {
        this.target = target;
        target.backBtnIv = Utils.findRequiredViewAsType(view, R.id.iv_back_btn, "field 'backBtnIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(view, R.id.actv_title_content, "field 'titleTv'", AppCompatTextView.class);

        copyBtnView = Utils.findRequiredView(view, R.id.tv_contact_service_copyBtn, "method 'onClick'");
        copyBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // getSystemService may return null; in that case the failure toast is shown
                // instead of copying.
                ClipboardManager cm = (ClipboardManager) target.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    // "Label" is the clip's user-visible description. The copied text is the fixed
                    // id, not any text on the screen.
                    ClipData mClipData = ClipData.newPlainText("Label", "ServiceId000");
                    cm.setPrimaryClip(mClipData);

                    AppUtils.showToast("复制成功", Toast.LENGTH_SHORT);
                } else {
                    AppUtils.showToast("复制失败", Toast.LENGTH_SHORT);
                }
            }
        });


    }

    @Override
    public void unbind() {
        ContactServiceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backBtnIv = null;
        target.titleTv = null;

        // Removing the listener releases the anonymous class, which holds a reference to the
        // target activity.
        copyBtnView.setOnClickListener(null);
        copyBtnView = null;
    }
}
