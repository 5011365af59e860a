/*
 * Keeps an "aisPreferece" directory under the app's external files dir, where each key maps to a
 * "<key>.txt" file, and converts Bitmaps to PNG bytes and back. getInstance builds the single
 * shared instance only on its first call. Every call, though, replaces the static context and
 * rebuilds the directory File, so the latest caller's context decides the location.
 */
package com.drarerix.photo.snap.face.filter.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {
    static AISPreference aisPreference;
    static File prefFile;
    private static Context context;

    public AISPreference(Context mContext) {
        context = mContext;
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    public static AISPreference getInstance(Context mContext) {
        context = mContext;
        if (aisPreference == null) {
            aisPreference = new AISPreference(context);
        }
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }


    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public Bitmap deserializeBitmap(byte[] byteArray) {
        if (byteArray != null) {
            return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        } else {
            return null;
        }
    }

    /**
     * Missing files are skipped, so unknown or repeated keys do nothing. The ".txt" suffix is
     * added here, so callers pass bare keys.
     */
    public void remove(String... keys) {
        for (String key : keys) {
            File file = new File(prefFile, key + ".txt");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Deletes every entry listed in the directory, not only files created through keys.
     */
    public void clear() {
        File[] f = prefFile.listFiles();
        for (File file : f) {
            file.delete();
        }
    }
}
