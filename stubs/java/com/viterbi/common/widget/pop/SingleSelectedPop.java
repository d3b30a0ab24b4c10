// Replacement for the maker's base framework: drop-down list popup; a tap closes it and reports the entry.
package com.viterbi.common.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.entitys.SingleSelectedEntity;

import java.util.List;

public class SingleSelectedPop {
    private final Context context;

    public SingleSelectedPop(Context context) {
        this.context = context;
    }

    public void showPop(View anchor, List<SingleSelectedEntity> list, SingleSelectedEntity selected, BaseAdapterOnClick click) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        PopupWindow pop = new PopupWindow(box, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            SingleSelectedEntity entity = list.get(i);
            int pos = i;
            TextView row = new TextView(context);
            row.setText(entity.getName());
            row.setTextSize(16);
            row.setTextColor(entity == selected ? 0xFF1E88E5 : 0xFF333333);
            row.setMinWidth(pad * 12);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                pop.dismiss();
                click.baseOnClick(v, pos, entity);
            });
            box.addView(row);
        }
        pop.showAsDropDown(anchor);
    }
}
