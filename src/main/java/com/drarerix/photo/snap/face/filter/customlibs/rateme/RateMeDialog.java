/*
 * Builds a rating dialog entirely in code from a Bundle that the Builder fills, so every setting
 * lives in the fragment's arguments. onCreateDialog lays out a header with a close cross, a
 * message, a five-star bar and share and OK buttons. Each click is routed by which view was
 * tapped, and every path ends in dismiss(). Every outcome goes through report, which sets the
 * timer's opt-out and passes the action and the current stars to the listener.
 */
package com.drarerix.photo.snap.face.filter.customlibs.rateme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.drarerix.photo.snap.face.filter.R;
import com.drarerix.photo.snap.face.filter.customlibs.rateme.OnRatingListener.RatingAction;

/** Asks for 1 to 5 stars: 4 or 5 open the store page, fewer offer to send feedback by e-mail. */
public class RateMeDialog extends DialogFragment implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
    /**
     * The package name from the arguments is appended to this prefix to form the store address.
     * Both the share text and the high-rating branch use it.
     */
    private static final String STORE_PAGE = "market://details?id=";

    public RatingBar ratingBar;
    public Button okButton, shareButton;
    public TextView closeCross;

    /**
     * Only records values under fixed keys and checks nothing. Any int left unset reads back as 0
     * in onCreateDialog, which for the colours means fully transparent and for the icon means no
     * drawable.
     */
    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString("package", packageName);
            args.putString("appName", appName);
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt("headerColor", color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt("bodyColor", color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt("textColor", color);
            return this;
        }

        public Builder enableFeedbackByEmail(String email) {
            args.putString("email", email);
            return this;
        }

        public Builder showAppIcon(int iconResId) {
            args.putInt("icon", iconResId);
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            args.putBoolean("share", show);
            return this;
        }

        public Builder setShowOKButtonByDefault(boolean show) {
            args.putBoolean("okByDefault", show);
            return this;
        }

        /**
         * report reads the listener back from this same key when the dialog closes.
         */
        public Builder setOnRatingListener(OnRatingListener listener) {
            args.putParcelable("listener", listener);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt("pressedColor", color);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        TextView title = text(args.getString("appName"), Color.WHITE);
        title.setCompoundDrawablesWithIntrinsicBounds(args.getInt("icon"), 0, 0, 0);
        closeCross = text(getString(R.string.rate_close), Color.WHITE);
        closeCross.setOnClickListener(this);
        LinearLayout header = new LinearLayout(getActivity());
        header.setBackgroundColor(args.getInt("headerColor"));
        // Width 0 with weight 1 gives the title all the space the cross does not use, which pushes
        // the cross to the right end; -2 is WRAP_CONTENT.
        header.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        header.addView(closeCross);

        ratingBar = new RatingBar(getActivity());
        ratingBar.setNumStars(5);
        // A step of 1 keeps the rating at whole stars, so the >= 4 test in onClick only ever sees
        // 0 to 5.
        ratingBar.setStepSize(1);
        ratingBar.setOnRatingBarChangeListener(this);
        // OK starts hidden unless okByDefault is set, and onRatingChanged reveals it once a star
        // is chosen. Share stays hidden unless its flag is set.
        okButton = button(R.string.rate_ok, args.getBoolean("okByDefault"));
        shareButton = button(R.string.rate_share, args.getBoolean("share"));

        LinearLayout body = new LinearLayout(getActivity());
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(args.getInt("bodyColor"));
        body.addView(header);
        body.addView(text(getString(R.string.rate_message, args.getString("appName")), args.getInt("textColor")));
        body.addView(ratingBar, -2, -2);
        body.addView(shareButton);
        body.addView(okButton);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(body);
        return dialog;
    }

    private TextView text(String value, int color) {
        TextView view = new TextView(getActivity());
        view.setPadding(24, 24, 24, 24);
        view.setText(value);
        view.setTextColor(color);
        return view;
    }

    /**
     * While pressed the button shows pressedColor, otherwise bodyColor. The empty state set is the
     * catch-all and must be added after the pressed state, because a StateListDrawable uses the
     * first entry that matches.
     */
    private Button button(int textResId, boolean shown) {
        Button button = new Button(getActivity());
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(getArguments().getInt("pressedColor")));
        background.addState(new int[0], new ColorDrawable(getArguments().getInt("bodyColor")));
        button.setBackground(background);
        button.setTextColor(getArguments().getInt("textColor"));
        button.setText(textResId);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        // Only a rating above 0 reveals OK. Clearing the rating back to 0 does not hide it again.
        if (rating > 0) {
            okButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        final Bundle args = getArguments();
        if (v == closeCross) {
            report(RatingAction.DISMISSED_WITH_CROSS);
        } else if (v == shareButton) {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
            startActivity(share.putExtra(Intent.EXTRA_TEXT, getString(R.string.rate_share_text, args.getString("appName"), STORE_PAGE + args.getString("package"))));
            report(RatingAction.SHARED_APP);
        } else if (ratingBar.getRating() >= 4) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + args.getString("package"))));
            // Lets wasRated report later that the user was sent to the store.
            RateMeDialogTimer.setRated(getActivity());
            report(RatingAction.HIGH_RATING_WENT_TO_STORE);
        } else {
            // The answer arrives after dismiss() below has removed this fragment, so the mail
            // intent is started from the rating bar's context.
            DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        ratingBar.getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + args.getString("email"))));
                        report(RatingAction.LOW_RATING_GAVE_FEEDBACK);
                    } else {
                        report(RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK);
                    }
                }
            };
            new AlertDialog.Builder(getActivity()).setMessage(R.string.rate_feedback)
                    .setPositiveButton(R.string.rate_yes, answer).setNegativeButton(R.string.rate_no, answer).show();
        }
        // Every path closes the rate dialog here, including the low-rating one, whose feedback
        // question stays on screen.
        dismiss();
    }

    /**
     * The dialog is cancelled only by back or a touch outside; dismiss() after a click does not
     * reach onCancel. So DISMISSED_WITH_BACK_OR_CLICK is reported only from here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        report(RatingAction.DISMISSED_WITH_BACK_OR_CLICK);
    }

    /** Opts out of being asked again, then tells the listener. */
    private void report(RatingAction action) {
        // The opt-out is set after every outcome, high or low. From then on shouldShowRateDialog
        // returns false until something calls setOptOut(false).
        RateMeDialogTimer.setOptOut(ratingBar.getContext(), true);
        OnRatingListener listener = getArguments().getParcelable("listener");
        // The stars are read when the report is made, so a cancel before any star was touched
        // reports 0.
        listener.onRating(action, ratingBar.getRating());
    }
}
