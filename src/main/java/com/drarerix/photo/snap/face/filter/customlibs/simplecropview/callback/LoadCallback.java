/*
 * execute calls exactly one of these two methods, on the calling thread.
 */
package com.drarerix.photo.snap.face.filter.customlibs.simplecropview.callback;

/** Told whether CropImageView could load the image it was given. */
public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
