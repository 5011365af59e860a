package com.drarerix.photo.snap.face.filter.customlibs.rateme;

/** The base the app's rating listeners extend. */
public abstract class DefaultOnRatingListener implements OnRatingListener {
}
