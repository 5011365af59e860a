/*
 * Gives every screen one static slot for the cropped bitmap, so the crop screen can set it and the
 * editor can read it in its onCreate.
 */
package com.drarerix.photo.snap.face.filter.activity;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

/** Base screen; holds the crop on its way to the editor. */
public class BaseActivity extends AppCompatActivity {
    private static Bitmap finalCropedImage;

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }
}
