/*
 * Builds the crop strip's menu items from a string-array resource, giving each label an id by its
 * place in the array.
 */
package com.drarerix.photo.snap.face.filter.activity.utils;

import android.content.Context;

import com.drarerix.photo.snap.face.filter.R;
import com.drarerix.photo.snap.face.filter.model.BottomMenuModel;

import java.util.ArrayList;
import java.util.List;

public class MenuLoad {
    private final Context context;

    public MenuLoad(Context context) {
        this.context = context;
    }

    /** The crop ratios, ids 1 to 9 in the order CropActivity maps them to crop modes. */
    public List<BottomMenuModel> getBottomMenuCropList() {
        String[] labels = context.getResources().getStringArray(R.array.crop_labels);
        List<BottomMenuModel> list = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            // Ids start at 1, so adapter position p holds id p + 1. An empty array gives an empty
            // list.
            list.add(new BottomMenuModel(i + 1, labels[i]));
        }
        return list;
    }
}
