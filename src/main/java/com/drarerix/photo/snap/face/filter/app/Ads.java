/*
 * Shows one interstitial ad at navigation points, and when no ad is ready it runs the caller's
 * action at once instead. The constructor starts loading an ad. Each public show method bumps a
 * click counter shared by every instance, checks that the ad is loaded, and hands off to a private
 * showAd overload. That overload sets a close listener which reloads the ad and then does the
 * deferred action, such as finishing an activity or starting another one. The action therefore
 * happens only after the user dismisses the ad.
 */
package com.drarerix.photo.snap.face.filter.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {
    private Context mContext;
    /**
     * Static, so all Ads instances count together; it starts at 1 and goes back to 1 whenever a
     * resetting path shows an ad.
     */
    private static int countClickInterstitial = 1;
    /**
     * Only showInterstitial(Context) checks this threshold: from the reset value of 1, with no
     * other calls in between, its third call raises the counter to 4 and may show the ad.
     */
    private int maxInterstitial = 4;
    private InterstitialAd mmInterstitialAd;

    public Ads(@NonNull Context context) {
        mContext = context;

        byte[] data = Base64.decode("00000000000000000Dc3MjM3MTgyNTc1MDA0000000000000000=", Base64.DEFAULT);
        mmInterstitialAd = new InterstitialAd(context);
        mmInterstitialAd.setAdUnitId(new String(data));
        // Loading is asynchronous, so isLoaded stays false for a while and early show calls take
        // the fallback path.
        mmInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial(Context context) {
        countClickInterstitial = countClickInterstitial + 1;

        if  (mmInterstitialAd != null && mmInterstitialAd.isLoaded() && countClickInterstitial >= maxInterstitial) {
            Ads.countClickInterstitial = 1;
            showAd(context);
        } else {
            // With no ready ad, or below the threshold, an Activity context is closed at once;
            // when the ad is shown, it is closed after dismissal instead.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public void showInterstitialEditor() {
        countClickInterstitial = countClickInterstitial + 1;

        // Raises the counter but never resets it, so calls here bring the threshold check in
        // showInterstitial(Context) closer.
        if  (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            mmInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mmInterstitialAd.show();
        }
    }

    public void showInterstitial(Class<?> cls) {
        countClickInterstitial = countClickInterstitial + 1;
        if  (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            Ads.countClickInterstitial = 1;
            showAd(cls);
        } else {
            mContext.startActivity(new Intent(mContext, cls));
        }
    }

    public void showInterstitial(Intent intent) {
        countClickInterstitial = countClickInterstitial + 1;

        if  (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            Ads.countClickInterstitial = 1;
            showAd(intent);
        } else {
            mContext.startActivity(intent);
        }
    }

    public void selfInterstitial(Intent intent) {
        if  (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            showAd();
        }
    }

    /**
     * Each showAd overload replaces the ad's listener, so only the latest deferred action runs on
     * close; reloading there keeps an ad ready for the next call.
     */
    private void showAd() {
        mmInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mmInterstitialAd.show();
    }

    private void showAd(final Context context) {
        mmInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        mmInterstitialAd.show();
    }

    private void showAd(final Class<?> cls) {
        mmInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, cls));
            }
        });
        mmInterstitialAd.show();
    }

    private void showAd(final Intent intent) {
        mmInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });
        mmInterstitialAd.show();
    }
}
