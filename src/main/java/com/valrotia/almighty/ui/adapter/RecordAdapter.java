/*
 * Binds print records to rows and holds bindRow, the row binder that ScreenRecordAdapter shares,
 * so both lists format type, name and time the same way.
 */
package com.valrotia.almighty.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.valrotia.almighty.R;
import com.valrotia.almighty.entitys.RecordEntity;
import com.viterbi.common.base.BaseRecylerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Print records: type 1 image, 2 PDF, 3 web page (its path is the URL); each row shows the path. */
public class RecordAdapter extends BaseRecylerAdapter<RecordEntity> {
    private static final String[] TYPES = {"", "图片", "PDF", "网页"};

    public RecordAdapter(Context context, List<RecordEntity> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, RecordEntity item, int position) {
        bindRow(holder, TYPES, item.getType(), item.getPath(), item.getCreateTime());
    }

    /** Fills a record row: the word for type (its index in words), the name and the time. */
    static void bindRow(ViewHolder holder, String[] words, String type, String name, long time) {
        // type must be a decimal index into words. A non-number makes parseInt throw, and an index
        // past the end of the table throws too, so records may only carry types the table covers.
        holder.<TextView>getView(R.id.tv_type).setText(words[Integer.parseInt(type)]);
        holder.<TextView>getView(R.id.tv_name).setText(name);
        // Times are epoch milliseconds shown in the default time zone and locale. A new formatter
        // is made for each row, so none is ever shared.
        holder.<TextView>getView(R.id.tv_time).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time)));
    }
}
