/*
 * Launch screen: counts the launch with the rate timer, lets CalledClass decide whether to prompt
 * for a rating, then shows one button. The button asks the system for any image, and an OK result
 * hands the chosen URI to CropActivity as the string extra imageuri.
 */
package com.drarerix.photo.snap.face.filter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.drarerix.photo.snap.face.filter.R;
import com.drarerix.photo.snap.face.filter.app.CalledClass;
import com.drarerix.photo.snap.face.filter.customlibs.rateme.RateMeDialogTimer;

/** The launcher: counts the launch, then lets the user pick an image to crop. */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RateMeDialogTimer.onStart(this);
        CalledClass.RateUs(this);

        Button pickButton = new Button(this);
        pickButton.setText(R.string.pick_image);
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is not read back in onActivityResult, so any OK result is treated
                // as a picked image.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        });
        setContentView(pickButton);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns without starting anything.
        if (resultCode == RESULT_OK) {
            startActivity(new Intent(this, CropActivity.class).putExtra("imageuri", data.getData().toString()));
        }
    }
}
