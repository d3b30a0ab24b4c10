/*
 * Each row resolves its colour id through ContextCompat and paints it on the swatch view. The row
 * itself gets the highlight colour only when its position equals selected; every other row gets 0,
 * which is transparent.
 */
package com.valrotia.almighty.ui.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.valrotia.almighty.R;
import com.viterbi.common.base.BaseRecylerAdapter;

import java.util.List;

/** Pen colours, given as colour resource ids; the selected one is framed. */
public class ColorAdapter extends BaseRecylerAdapter<Integer> {
    /**
     * It starts at 0, so the first colour is framed until updateSelect is called.
     */
    private int selected;

    public ColorAdapter(Context context, List<Integer> list, int layoutId) {
        super(context, list, layoutId);
    }

    public void updateSelect(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, Integer item, int position) {
        holder.getView(R.id.v_color).setBackgroundColor(ContextCompat.getColor(context, item));
        holder.itemView.setBackgroundColor(position == selected ? 0xFF3F7BF6 : 0);
    }
}
