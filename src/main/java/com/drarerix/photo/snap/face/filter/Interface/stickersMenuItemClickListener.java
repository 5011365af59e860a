/*
 * Receives a tap on a stickers menu item as the tapped view and its list position.
 */
package com.drarerix.photo.snap.face.filter.Interface;

import android.view.View;

public interface stickersMenuItemClickListener {
    void onItemClick(View view, int position);
}
