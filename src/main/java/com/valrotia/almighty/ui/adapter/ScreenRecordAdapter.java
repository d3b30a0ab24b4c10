/*
 * Binds screen records through RecordAdapter.bindRow with its own word table, indexed from 0, and
 * shows only the file's name rather than its full path.
 */
package com.valrotia.almighty.ui.adapter;

import android.content.Context;

import com.valrotia.almighty.entitys.ScreenRecordEntity;
import com.viterbi.common.base.BaseRecylerAdapter;

import java.io.File;
import java.util.List;

public class ScreenRecordAdapter extends BaseRecylerAdapter<ScreenRecordEntity> {
    /**
     * Record types 0 to 5 index this table; the records test uses types 4 and 3.
     */
    private static final String[] TYPES = {"图片", "视频", "音频", "画板", "录屏", "拍照"};

    public ScreenRecordAdapter(Context context, List<ScreenRecordEntity> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, ScreenRecordEntity item, int position) {
        RecordAdapter.bindRow(holder, TYPES, item.getType(), new File(item.getPath()).getName(), item.getCreateTime());
    }
}
