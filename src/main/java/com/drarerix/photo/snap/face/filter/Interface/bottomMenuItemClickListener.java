/*
 * Receives a tap on a bottom menu item as the tapped view and its list position.
 */
package com.drarerix.photo.snap.face.filter.Interface;

import android.view.View;

public interface bottomMenuItemClickListener {
    void onItemClick(View view, int position);
}
