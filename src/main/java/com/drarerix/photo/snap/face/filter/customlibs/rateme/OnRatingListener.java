/*
 * Declares the callback the rate dialog calls once for each closing action. Extending Parcelable
 * lets a listener travel inside the dialog's argument Bundle.
 */
package com.drarerix.photo.snap.face.filter.customlibs.rateme;

import android.os.Parcelable;

/** Told of each action in the rate dialog, with the stars set. */
public interface OnRatingListener extends Parcelable {
    enum RatingAction {
        HIGH_RATING_WENT_TO_STORE,
        LOW_RATING_GAVE_FEEDBACK,
        LOW_RATING_REFUSED_TO_GIVE_FEEDBACK,
        SHARED_APP,
        DISMISSED_WITH_CROSS,
        DISMISSED_WITH_BACK_OR_CLICK
    }

    void onRating(RatingAction action, float rating);
}
