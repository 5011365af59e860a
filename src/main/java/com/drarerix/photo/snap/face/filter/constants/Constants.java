/*
 * Holds one shared default DisplayImageOptions for the Universal Image Loader.
 */
package com.drarerix.photo.snap.face.filter.constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Constants {
    public static DisplayImageOptions options = DisplayImageOptions.createSimple();
}
