/*
 * Shows whatever bitmap sits in BaseActivity's slot in a plain full-screen ImageView, and keeps it
 * in two static fields that other code reads.
 */
package com.drarerix.photo.snap.face.filter.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

/** The editor: shows the crop handed on through BaseActivity. */
public class EditActivity extends BaseActivity {
    public static Bitmap origBitmap, updateBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        origBitmap = getFinalCropedImage();
        // Both fields refer to the same bitmap object, so an empty slot leaves both null and shows
        // nothing.
        updateBitmap = origBitmap;
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(updateBitmap);
        setContentView(imageView);
    }
}
