/*
 * Exercises the app helpers on a MainActivity under Robolectric: the rate prompt through
 * CalledClass and RateMeDialogTimer, interstitials in Ads, bitmap storage in AISPreference and the
 * check in CameraSc. Building the activity already counts one launch and runs RateUs once. The
 * main looper is idled by hand so that queued work, such as fragment transactions, runs before
 * each assertion.
 */
package com.drarerix.photo.snap.face.filter.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.drarerix.photo.snap.face.filter.Preferences.AISPreference;
import com.drarerix.photo.snap.face.filter.Preferences.CameraSc;
import com.drarerix.photo.snap.face.filter.activity.EditActivity;
import com.drarerix.photo.snap.face.filter.activity.MainActivity;
import com.drarerix.photo.snap.face.filter.activity.SaveActivity;
import com.drarerix.photo.snap.face.filter.customlibs.rateme.RateMeDialog;
import com.drarerix.photo.snap.face.filter.customlibs.rateme.RateMeDialogTimer;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final Intent editor = new Intent(activity, EditActivity.class);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RateMeDialog shown() {
        idle();
        // Idling first lets a pending show or dismiss take effect before the lookup by tag.
        return (RateMeDialog) activity.getFragmentManager().findFragmentByTag("custom-dialog");
    }

    private static boolean adLoaded(Ads ads) throws Exception {
        // The field is private, so it is read by reflection under that exact name.
        Field ad = Ads.class.getDeclaredField("mmInterstitialAd");
        ad.setAccessible(true);
        return ((InterstitialAd) ad.get(ads)).isLoaded();
    }

    @Test
    public void rateUsWaitsForTheTimerAndTheRating() {
        assertNull(shown());
        for (int i = 0; i < 5; i++) {
            RateMeDialogTimer.onStart(activity);
        }
        CalledClass.RateUs(activity);
        // Six launches are not enough while the first launch is recent.
        assertNull(shown());
        activity.getSharedPreferences("rate_me", 0).edit()
                .putLong("first_launch", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).apply();
        CalledClass.RateUs(activity);
        shown().ratingBar.setRating(5);
        shown().okButton.performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(RateMeDialogTimer.wasRated(activity));
        assertNull(shown());
        RateMeDialogTimer.setOptOut(activity, false);
        CalledClass.RateUs(activity);
        // Once wasRated is set, clearing the opt-out does not bring the prompt back, but
        // showRateMe shows it anyway.
        assertNull(shown());
        CalledClass.showRateMe(activity);
        assertNotNull(shown());
    }

    @Test
    public void crossAndRefusedFeedbackClearTheOptOut() {
        // Action 0 closes with the cross; action 1 gives 2 stars and declines the feedback
        // question.
        for (int action = 0; action < 2; action++) {
            SaveActivity.rate_type = 0;
            CalledClass.showRateMe(activity);
            if (action == 0) {
                shown().closeCross.performClick();
            } else {
                shown().ratingBar.setRating(2);
                shown().okButton.performClick();
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            }
            assertNull(shown());
            assertEquals(-1, SaveActivity.rate_type);
            // With days 0 and launches 1, only the opt-out flag can fail this check.
            assertTrue(RateMeDialogTimer.shouldShowRateDialog(activity, 0, 1));
        }
    }

    @Test
    public void adsStartAtOnceOrAfterTheAd() throws Exception {
        final Ads ads = new Ads(activity);
        Runnable[] calls = {() -> ads.showInterstitial(editor), () -> ads.showInterstitial(EditActivity.class),
                ads::showInterstitialEditor, () -> ads.selfInterstitial(editor)};
        // The first pass runs before the looper is idled and the second after it. In both passes,
        // the ad is never left loaded afterwards, and only the intent and class calls start an
        // activity at once.
        for (boolean withAd : new boolean[]{false, true}) {
            for (int call = 0; call < calls.length; call++) {
                if (withAd) {
                    idle();
                }
                calls[call].run();
                assertFalse(adLoaded(ads));
                assertEquals(call < 2, shadowOf(activity).getNextStartedActivity() != null);
            }
        }
    }

    @Test
    public void contextShowsAnAdFromTheThirdCallAndFinishes() throws Exception {
        Ads ads = new Ads(activity);
        idle();
        ads.showInterstitial(editor);
        idle();
        // Each call uses a fresh caller, which must always finish. The ad stays loaded after the
        // first two calls and not after the third.
        for (int call = 1; call <= 3; call++) {
            Activity caller = Robolectric.buildActivity(MainActivity.class).setup().get();
            ads.showInterstitial(caller);
            assertTrue(caller.isFinishing());
            assertEquals(call < 3, adLoaded(ads));
        }
    }

    @Test
    public void bitmapStoreRoundTripsAndRemovesFiles() throws Exception {
        AISPreference store = AISPreference.getInstance(activity);
        Bitmap bitmap = Bitmap.createBitmap(new int[]{Color.RED, Color.BLUE}, 2, 1, Bitmap.Config.ARGB_8888);
        assertEquals(Color.BLUE, store.deserializeBitmap(store.serializeBitmap(bitmap)).getPixel(1, 0));
        assertNull(store.deserializeBitmap(null));

        File dir = new File(activity.getExternalFilesDir(null), "aisPreferece");
        for (String key : new String[]{"a", "b", "c"}) {
            assertTrue(new File(dir, key + ".txt").createNewFile());
        }
        // Each key maps to a file named key plus .txt. A key with no file does not stop the others
        // from being removed.
        store.remove("a", "b", "missing");
        assertArrayEquals(new String[]{"c.txt"}, dir.list());
        store.clear();
        assertEquals(0, dir.list().length);
    }

    @Test
    public void packageCheckFinishesThisApp() {
        CameraSc.cameraAllowed(activity);
        assertTrue(activity.isFinishing());
    }
}
