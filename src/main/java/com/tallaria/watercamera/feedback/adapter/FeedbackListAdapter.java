/*
 * Renders each submitted feedback item with its time, type and description, plus a status label
 * and icon chosen from its status code.
 */
package com.tallaria.watercamera.feedback.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;

import java.util.List;

public class FeedbackListAdapter extends BaseQuickAdapter<ServiceItemBean, BaseViewHolder> {
    public FeedbackListAdapter(List<ServiceItemBean> data) {
        super(R.layout.feed_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceItemBean item) {
        helper.setText(R.id.tv_time, item.getAddtime());
        helper.setText(R.id.tv_feed_type, item.getType());
        helper.setText(R.id.tv_content, item.getDescribe());
        int status = item.getStatus();
        // Statuses 0 and 1 both show awaiting reply, 2 shows replied and 99 shows solved. Any
        // other value sets neither view, so the row keeps what its recycled holder last displayed.
        switch (status) {
            case 0:
            case 1:
                helper.setText(R.id.tv_state, "待回复");
                helper.setImageResource(R.id.iv_state, R.mipmap.ic_dhf);
                break;
            case 2:
                helper.setText(R.id.tv_state, "已回复");
                helper.setImageResource(R.id.iv_state, R.mipmap.ic_yhf);
                break;
            case 99:
                helper.setText(R.id.tv_state, "已解决");
                helper.setImageResource(R.id.iv_state, R.mipmap.ic_yjj);
                break;
        }

    }
}
