/*
 * Shows the brand names of one appliance type, read one per line from a text file chosen by the
 * launching intent's key. Tapping a brand stores a control record holding the type's name and that
 * brand. The file is read from the app's bin folder when it exists and otherwise straight from the
 * bundled assets, so the screen works before that folder is filled.
 */
package com.valrotia.almighty.ui.mime.control.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;

import com.valrotia.almighty.R;
import com.valrotia.almighty.dao.DatabaseManager;
import com.valrotia.almighty.databinding.ActivityBrandBinding;
import com.valrotia.almighty.entitys.ControlRecordEntity;
import com.valrotia.almighty.utils.VTBTimeUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.VtbFileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Lists the brands of one appliance type; choosing one stores a control record. */
public class BrandActivity extends WrapperBaseActivity<ActivityBrandBinding, BasePresenter> {

    /**
     * Kept as a field because the click listener writes it into each record; key is needed only
     * while loading.
     */
    private String name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_brand);
    }

    @Override
    public void initView() {
        name = getIntent().getStringExtra("name");
        String key = getIntent().getStringExtra("key");
        initToolBar(name);
        List<String> brands = new ArrayList<>();
        File file = new File(VtbFileUtil.getBaseFilePath(this, "bin"), key + ".txt");
        // OneMainFragment may still be copying the bin folder: then the asset is read.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(file.exists() ? new FileInputStream(file) : getAssets().open("bin/" + key + ".txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                brands.add(line);
            }
        } catch (Exception e) {
        }
        // Any read failure ends loading silently, so the list shows the lines read so far,
        // possibly none.
        binding.lvBrand.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, brands));
    }

    @Override
    public void bindEvent() {
        binding.lvBrand.setOnItemClickListener((parent, view, position, id) -> {
            String brand = (String) parent.getItemAtPosition(position);
            ControlRecordEntity entity = new ControlRecordEntity();
            entity.setName(name);
            entity.setBrand(brand);
            entity.setCreateTime(VTBTimeUtils.currentDateParserLong());
            // Every tap inserts a new row, so tapping the same brand twice stores two records with
            // different times.
            DatabaseManager.getInstance(mContext).getControlRecordDao().insert(entity);
            showToast("已添加：" + name + " " + brand);
        });
    }

    @Override
    public void onClickCallback(View v) {

    }
}
