/*
 * Shows a list of text colors. Each row paints its background with the bean's color value and
 * labels it with the color name, and only a selected bean shows the check mark.
 */
package com.belbevio.happyholidaycalendar.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevio.happyholidaycalendar.R;
import com.belbevio.happyholidaycalendar.bean.TextColorBean;

import java.util.List;

public class TextColorRvAdapter extends BaseQuickAdapter<TextColorBean, BaseViewHolder> {
    public TextColorRvAdapter(List<TextColorBean> data) {
        super(R.layout.item_toast_content_text_color, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TextColorBean item) {
        helper.setBackgroundColor(R.id.cl_item_toast_content_colorBg, item.getColorContent());
        helper.setText(R.id.tv_item_toast_content_textColorContent, item.getColorName());
        // Visibility is set in both branches because holders are recycled. Otherwise a reused row
        // could keep the previous row's check mark.
        if (item.isSelected()) {
            helper.setVisible(R.id.iv_item_toast_content_text_color_select, true);
        } else {
            helper.setVisible(R.id.iv_item_toast_content_text_color_select, false);
        }
    }
}
