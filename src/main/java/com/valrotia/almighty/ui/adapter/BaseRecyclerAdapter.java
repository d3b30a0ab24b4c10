/*
 * Passes the list and layout through to the base adapter unchanged.
 */
package com.valrotia.almighty.ui.adapter;

import android.content.Context;

import com.viterbi.common.base.BaseRecylerAdapter;

import java.util.List;

/** The app's adapter base: the viterbi one with a correctly spelt click listener. */
public abstract class BaseRecyclerAdapter<T> extends BaseRecylerAdapter<T> {
    /**
     * Because this extends the base listener type, an instance can be passed straight to
     * setOnItemClickLitener without wrapping.
     */
    public interface OnItemClickListener<T> extends BaseRecylerAdapter.OnItemClickLitener<T> {
    }

    public BaseRecyclerAdapter(Context context, List<T> list, int layoutId) {
        super(context, list, layoutId);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        setOnItemClickLitener(listener);
    }
}
