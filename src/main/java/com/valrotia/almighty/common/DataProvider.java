/*
 * Builds the fixed list of appliance choices, each a key paired with its display label, in the
 * order the table gives them; every call returns a fresh list.
 */
package com.valrotia.almighty.common;

import com.viterbi.common.entitys.SingleSelectedEntity;

import java.util.ArrayList;
import java.util.List;

public class DataProvider {

    public static List<SingleSelectedEntity> getListElectric() {
        String[][] items = {{"tv", "电视"}, {"air", "空调"}, {"box", "机顶盒"}, {"fan", "风扇"},
                {"projector", "投影仪"}, {"heater", "热水器"}, {"sound", "音响"}, {"light", "灯泡"}};
        List<SingleSelectedEntity> list = new ArrayList<>();
        for (String[] item : items) {
            list.add(new SingleSelectedEntity(item[0], item[1]));
        }
        return list;
    }
}
