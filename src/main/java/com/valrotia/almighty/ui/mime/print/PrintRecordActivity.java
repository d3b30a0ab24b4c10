/*
 * Shows the print history that PrintDetailActivity writes, reloading it from the record dao each
 * time the screen resumes. A warning text appears when the history is empty.
 */
package com.valrotia.almighty.ui.mime.print;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrotia.almighty.R;
import com.valrotia.almighty.dao.DatabaseManager;
import com.valrotia.almighty.databinding.ActivityPrintRecordBinding;
import com.valrotia.almighty.entitys.RecordEntity;
import com.valrotia.almighty.ui.adapter.RecordAdapter;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.widget.view.ItemDecorationPading;

import java.util.ArrayList;
import java.util.List;

public class PrintRecordActivity extends WrapperBaseActivity<ActivityPrintRecordBinding, BasePresenter> {

    private RecordAdapter adapter;

    private List<RecordEntity> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_print_record);
    }
    @Override
    public void initView() {
        initToolBar("我的打印");
        list=new ArrayList<>();
        adapter=new RecordAdapter(mContext,list,R.layout.item_record);
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recycler.addItemDecoration(new ItemDecorationPading(16));
        binding.recycler.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
        // Clearing before adding keeps the rows from piling up again on every resume.
        list.clear();
            // If the query throws, the catch drops the error and addAllAndClear is skipped, so the
            // adapter keeps showing whatever it showed before.
            list.addAll(DatabaseManager.getInstance(mContext).getRecordDao().queryAll());
            // An empty result shows the tvWarn text; one or more records hide it with GONE, so it
            // takes no space.
            if (list.size()<=0){
                binding.tvWarn.setVisibility(View.VISIBLE);
            }else {
                binding.tvWarn.setVisibility(View.GONE);
            }
            adapter.addAllAndClear(list);
        } catch (Exception e) {

        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClickCallback(View v) {

    }

}
