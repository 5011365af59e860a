/*
 * Keeps the launch count, the first-launch time and the opt-out and rated flags in one private
 * preferences file. onStart updates the first two on each launch, the dialog sets the flags, and
 * shouldShowRateDialog combines them.
 */
package com.drarerix.photo.snap.face.filter.customlibs.rateme;

import android.content.Context;
import android.content.SharedPreferences;

/** Decides when the rate dialog may be offered, from what it keeps in SharedPreferences. */
public class RateMeDialogTimer {
    private static final String PREFS = "rate_me", FIRST_LAUNCH = "first_launch", LAUNCHES = "launches",
            OPT_OUT = "opt_out", RATED = "rated";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Counts a launch; the first one also records the time. */
    public static void onStart(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit().putInt(LAUNCHES, prefs.getInt(LAUNCHES, 0) + 1);
        if (!prefs.contains(FIRST_LAUNCH)) {
            editor.putLong(FIRST_LAUNCH, System.currentTimeMillis());
        }
        editor.apply();
    }

    public static boolean shouldShowRateDialog(Context context, int days, int launches) {
        SharedPreferences prefs = prefs(context);
        // With no first launch stored, the current time is used instead. The day test then passes
        // only when days is 0 or less.
        long firstLaunch = prefs.getLong(FIRST_LAUNCH, System.currentTimeMillis());
        // Example: days 3 and launches 5 need at least 5 counted launches and 259,200,000 ms since
        // the first launch. An opt-out overrides both. Multiplying by DAY_MILLIS widens days to
        // long.
        return !prefs.getBoolean(OPT_OUT, false)
                && prefs.getInt(LAUNCHES, 0) >= launches
                && System.currentTimeMillis() - firstLaunch >= days * DAY_MILLIS;
    }

    public static boolean wasRated(Context context) {
        return prefs(context).getBoolean(RATED, false);
    }

    public static void setOptOut(Context context, boolean optOut) {
        prefs(context).edit().putBoolean(OPT_OUT, optOut).apply();
    }

    static void setRated(Context context) {
        prefs(context).edit().putBoolean(RATED, true).apply();
    }
}
