/*
 * Binds PdfEntity rows to a name line and a path line. BitmapSeActivity reuses it for images,
 * since an entity here is only a file name and its path.
 */
package com.valrotia.almighty.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.valrotia.almighty.R;
import com.valrotia.almighty.entitys.PdfEntity;
import com.viterbi.common.base.BaseRecylerAdapter;

import java.util.List;

public class PdfFileAdapter extends BaseRecylerAdapter<PdfEntity> {
    public PdfFileAdapter(Context context, List<PdfEntity> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, PdfEntity item, int position) {
        holder.<TextView>getView(R.id.tv_name).setText(item.getName());
        holder.<TextView>getView(R.id.tv_path).setText(item.getPath());
    }
}
