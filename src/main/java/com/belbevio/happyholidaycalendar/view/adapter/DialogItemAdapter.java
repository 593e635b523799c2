/*
 * Binds each string of a bottom-dialog list to one row and colors the row by its text: rows equal
 * to the delete or cancel-collection label get the warning color, and all other rows get the dark
 * text color.
 */
package com.belbevio.happyholidaycalendar.view.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevio.happyholidaycalendar.R;

import com.common.helper.utils.AppUtils;

import java.util.List;

public class DialogItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DialogItemAdapter(List<String> data) {
        super(R.layout.item_takepicture_album_dialog, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // Both branches set a color because rows are recycled. Without the else branch, a reused
        // row could keep the warning color from an earlier item.
        if (TextUtils.equals(item, AppUtils.getString(R.string.Common_Label_Delete))
        || TextUtils.equals(item, AppUtils.getString(R.string.MapView_Label_CancelCollection))) {
            helper.setTextColor(R.id.tv_bottom_dialog_item, AppUtils.getColor(R.color.Examine_Status_NoPass));
        } else {
            helper.setTextColor(R.id.tv_bottom_dialog_item, AppUtils.getColor(R.color.black_text_404040));
        }
        helper.setText(R.id.tv_bottom_dialog_item, item);
    }
}
