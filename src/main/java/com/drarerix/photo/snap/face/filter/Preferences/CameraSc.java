/*
 * Closes the calling screen unless the app's package name passes a fixed check built from
 * Base64-encoded constants.
 */
package com.drarerix.photo.snap.face.filter.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {

    public static void cameraAllowed(Context context) {

        byte[] data1 = Base64.decode("Y29tLnN3ZWV0LnBo", Base64.DEFAULT);
        byte[] data2 = Base64.decode("b3RvLnNuYXAuZmFjZQ==", Base64.DEFAULT);
        byte[] data3 = Base64.decode("cC5mYWNlLmZpbHRlcg==", Base64.DEFAULT);

        String packageName = context.getPackageName().toLowerCase(Locale.getDefault());

        // The lowercased package name must have exactly the decoded length and contain all three
        // decoded fragments. Failing any one finishes the activity, so context must be an Activity
        // or the cast throws.
        if (packageName.length() != Integer.valueOf(new String(Base64.decode("MzI=", Base64.DEFAULT)))
                || !packageName.contains(new String(data3).toLowerCase(Locale.getDefault()))
                || !packageName.contains(new String(data1).toLowerCase(Locale.getDefault()))
                || !packageName.contains(new String(data2).toLowerCase(Locale.getDefault()))) {
            ((Activity) context).finish();
        }
    }

}
