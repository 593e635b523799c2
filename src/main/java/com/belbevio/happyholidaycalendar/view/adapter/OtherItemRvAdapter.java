/*
 * Fills each row from an OtherViewItemBean with an optional icon, a title and an optional content
 * line, hiding the icon or content when the bean leaves it unset.
 */
package com.belbevio.happyholidaycalendar.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevio.happyholidaycalendar.R;
import com.belbevio.happyholidaycalendar.bean.OtherViewItemBean;

import util.CommonUtils;

import java.util.List;

public class OtherItemRvAdapter extends BaseQuickAdapter<OtherViewItemBean, BaseViewHolder> {
    public OtherItemRvAdapter(List<OtherViewItemBean> data) {
        super(R.layout.item_self_other_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OtherViewItemBean item) {
        ImageView icon = helper.getView(R.id.iv_self_rv_item_icon);
        icon.setImageResource(item.getImgResId());
        // A resource id of 0 means no icon, so the image view is set to GONE and takes no space in
        // the row.
        icon.setVisibility(item.getImgResId() != 0 ? View.VISIBLE : View.GONE);

        helper.setText(R.id.tv_self_rv_item_title, item.getTitle());
        helper.setText(R.id.tv_self_rv_item_content, item.getContent());
        // The content view is hidden whenever CommonUtils.isNullOrEmpty reports the content empty,
        // and shown otherwise.
        helper.setVisible(R.id.tv_self_rv_item_content, !CommonUtils.isNullOrEmpty(item.getContent()));
    }
}
