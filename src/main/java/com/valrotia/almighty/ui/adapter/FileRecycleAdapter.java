/*
 * Binds each file row by having Glide load the file itself as the thumbnail and by showing the
 * file name; at most one row is highlighted.
 */
package com.valrotia.almighty.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrotia.almighty.R;
import com.valrotia.almighty.entitys.FileEntity;

/** Local media files in a grid: a thumbnail (a play icon when none) and the name. */
public class FileRecycleAdapter extends BaseRecyclerAdapter<FileEntity> {
    /**
     * -1 matches no position, so no row is highlighted until setSelectIndex is called.
     */
    private int selectIndex = -1;

    public FileRecycleAdapter(Context context) {
        super(context, null, R.layout.item_local_file);
    }

    public void setSelectIndex(int index) {
        selectIndex = index;
        // Every row is redrawn, so the old highlight clears as the new one is drawn.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, FileEntity item, int position) {
        ImageView thumb = holder.getView(R.id.iv_thumb);
        Glide.with(context).load(item.getFile()).error(android.R.drawable.ic_media_play).into(thumb);
        holder.<TextView>getView(R.id.tv_name).setText(item.getFile().getName());
        holder.itemView.setBackgroundColor(position == selectIndex ? 0xFF3F7BF6 : 0);
    }
}
