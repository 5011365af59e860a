/*
 * Adds one static int, rate_type, that other screens set and read.
 */
package com.drarerix.photo.snap.face.filter.activity;

/** The save screen; here only its rate state. */
public class SaveActivity extends BaseActivity {
    public static int rate_type;
}
