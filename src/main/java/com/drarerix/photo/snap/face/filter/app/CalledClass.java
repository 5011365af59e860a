/*
 * Builds and shows a themed rating dialog using the rate-me helper classes. RateUs shows it only
 * when RateMeDialogTimer allows it, while showRateMe shows it every time. For a set of refusal,
 * share and dismiss outcomes, the listener sets SaveActivity.rate_type to -1 and calls
 * RateMeDialogTimer.setOptOut with false on the application context.
 */
package com.drarerix.photo.snap.face.filter.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.drarerix.photo.snap.face.filter.R;
import com.drarerix.photo.snap.face.filter.activity.SaveActivity;
import com.drarerix.photo.snap.face.filter.customlibs.rateme.DefaultOnRatingListener;
import com.drarerix.photo.snap.face.filter.customlibs.rateme.OnRatingListener;
import com.drarerix.photo.snap.face.filter.customlibs.rateme.RateMeDialog;
import com.drarerix.photo.snap.face.filter.customlibs.rateme.RateMeDialogTimer;

import java.util.Arrays;

public class CalledClass {
    public static void RateUs(final Context mContext) {
        // The dialog appears only when the timer check passes and wasRated reports false; the 3
        // and 6 go unchanged to the timer.
        if (RateMeDialogTimer.shouldShowRateDialog(mContext, 3, 6) && !RateMeDialogTimer.wasRated(mContext)) {
            showCustomRateMeDialog(mContext);
        }
    }

    public static void showRateMe(final Context mContext) {
        showCustomRateMeDialog(mContext);
    }

    private static void showCustomRateMeDialog(final Context mContext) {
        RateMeDialog rateMeDialog = new RateMeDialog.Builder(
                mContext.getPackageName(), mContext.getString(R.string.app_name))
                .setHeaderBackgroundColor(mContext.getResources().getColor(R.color.colorDark))
                .setBodyBackgroundColor(mContext.getResources().getColor(R.color.white))
                .setBodyTextColor(mContext.getResources().getColor(R.color.colorAccent))
                .enableFeedbackByEmail("feedback@mail.example")
                .showAppIcon(R.mipmap.ic_launcher)
                .setShowShareButton(true)
                .setShowOKButtonByDefault(true)
                .setOnRatingListener(new DefaultOnRatingListener() {

                    @Override
                    public void onRating(OnRatingListener.RatingAction action, float rating) {
                        Log.d("Rate", action.name());
                        // Matching is done on the enum constant's name string, so a renamed
                        // constant would quietly stop matching; any other action is only logged.
                        if (Arrays.asList("LOW_RATING_REFUSED_TO_GIVE_FEEDBACK", "SHARED_APP", "DISMISSED_WITH_BACK_OR_CLICK",
                                "DISMISSED_WITH_CROSS", "SHARED_APP").contains(action.name())) {
                            SaveActivity.rate_type = -1;
                            RateMeDialogTimer.setOptOut(mContext.getApplicationContext(), false);
                        }
                    }

                    // Parcelable methods: the listener writes no fields, so it carries no state
                    // when parcelled.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {}
                })
                .setRateButtonPressedBackgroundColor(mContext.getResources().getColor(R.color.colorAccent))
                .setShowShareButton(true)
                .build();

        // The context must be an Activity, or this cast throws ClassCastException; the tag names
        // the dialog fragment in the fragment manager.
        rateMeDialog.show(((Activity) mContext).getFragmentManager(), "custom-dialog");
    }
}
