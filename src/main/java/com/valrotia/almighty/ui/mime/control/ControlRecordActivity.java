/*
 * Lists control records from the database in a RecyclerView. The adapter starts empty and is
 * filled in onResume, so records added on other screens, such as BrandActivity, appear when the
 * user returns here. The warning view shows only while the query returns nothing.
 */
package com.valrotia.almighty.ui.mime.control;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrotia.almighty.R;
import com.valrotia.almighty.dao.DatabaseManager;
import com.valrotia.almighty.databinding.ActivityControlRecordBinding;
import com.valrotia.almighty.entitys.ControlRecordEntity;
import com.valrotia.almighty.ui.adapter.ControlRecordAdapter;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.widget.view.ItemDecorationPading;

import java.util.List;

/** Shows the saved control records, with a notice when there are none. */
public class ControlRecordActivity extends WrapperBaseActivity<ActivityControlRecordBinding, BasePresenter> {

    private ControlRecordAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_control_record);
    }

    @Override
    public void initView() {
        initToolBar("遥控记录");
        // No rows yet: onResume loads them on every return to this screen.
        adapter = new ControlRecordAdapter(mContext, null, R.layout.item_control_record);
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recycler.addItemDecoration(new ItemDecorationPading(16));
        binding.recycler.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on the main thread each time the screen resumes, and the warning and the
        // list are both set from this one result.
        List<ControlRecordEntity> list = DatabaseManager.getInstance(mContext).getControlRecordDao().queryAll();
        binding.tvWarn.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.addAllAndClear(list);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClickCallback(View v) {

    }
}
