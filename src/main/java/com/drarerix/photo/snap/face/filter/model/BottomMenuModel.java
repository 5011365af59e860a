/*
 * Holds a fixed id and label for one menu item; MenuLoad numbers the ids from 1 and the adapter
 * shows the label.
 */
package com.drarerix.photo.snap.face.filter.model;

/** One item of a bottom menu strip: its id and the label shown. */
public class BottomMenuModel {
    private final int itemId;
    private final String name;

    public BottomMenuModel(int itemId, String name) {
        this.itemId = itemId;
        this.name = name;
    }

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }
}
