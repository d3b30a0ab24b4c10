/*
 * Shows each control record as its name and brand joined by a space, with its creation time below.
 */
package com.valrotia.almighty.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.valrotia.almighty.R;
import com.valrotia.almighty.entitys.ControlRecordEntity;
import com.viterbi.common.base.BaseRecylerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ControlRecordAdapter extends BaseRecylerAdapter<ControlRecordEntity> {

    public ControlRecordAdapter(Context context, List<ControlRecordEntity> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, ControlRecordEntity item, int position) {
        // String joining turns a null name or brand into the text null.
        holder.<TextView>getView(R.id.tv_name).setText(item.getName() + " " + item.getBrand());
        // Reads createTime as epoch milliseconds in the device's time zone; for example, a
        // createTime of 0 in a UTC zone shows 1970-01-01 00:00. A new formatter is made for every
        // row.
        holder.<TextView>getView(R.id.tv_time).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(item.getCreateTime())));
    }
}
