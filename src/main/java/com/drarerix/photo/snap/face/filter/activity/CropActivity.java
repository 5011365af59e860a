/*
 * Shows the image named by the "imageuri" extra in a crop view, lets the user rotate it by quarter
 * turns and pick a crop shape from a horizontal bottom menu, and passes the cropped bitmap on to
 * EditActivity. onCreate binds the views through initCrop, which builds the menu first, then
 * starts the image load. Menu taps go to listener, which recenters the tapped item and maps its
 * item id to a crop mode or a custom ratio. The cropped result travels through a static setter on
 * BaseActivity rather than in the intent, and the save path hands the EditActivity intent to
 * Ads.showInterstitial before this screen finishes.
 */
package com.drarerix.photo.snap.face.filter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.drarerix.photo.snap.face.filter.Interface.bottomMenuItemClickListener;
import com.drarerix.photo.snap.face.filter.R;
import com.drarerix.photo.snap.face.filter.activity.utils.MenuLoad;
import com.drarerix.photo.snap.face.filter.adapter.BottomMenuAdapter;
import com.drarerix.photo.snap.face.filter.app.Ads;
import com.drarerix.photo.snap.face.filter.constants.Constants;
import com.drarerix.photo.snap.face.filter.customlibs.simplecropview.CropImageView;
import com.drarerix.photo.snap.face.filter.customlibs.simplecropview.callback.LoadCallback;
import com.drarerix.photo.snap.face.filter.model.BottomMenuModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CropActivity extends AppCompatActivity {


    public DisplayImageOptions options = Constants.options;
    LinearLayoutManager horizontalLayoutManager;
    ImageButton buttonRotateLeft, buttonRotateRight;
    CropImageView iv_cropimage;
    RelativeLayout main_layout;
    ImageView btnClose, btnSave;

    private ImageLoader imageLoader;
    private Ads ads;
    private BottomMenuAdapter mbottomMenuAdapter;
    private RecyclerView BottomMenuRecyclerView;

    private RelativeLayout ratio_free, ratio_1_1, ratio_3_2, ratio_9_16, ratio_16_9;

    private Uri mSourceUri = null;

    /**
     * Passed to iv_cropimage.load(...).execute in onCreate to receive the load outcome.
     */
    private final LoadCallback mLoadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(Throwable e) {

        }
    };


    /**
     * Both rotate buttons share this listener and are told apart by view id. Any other id falls
     * through the switch and changes nothing.
     */
    View.OnClickListener RotateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonRotateLeft:
                    iv_cropimage.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;

                case R.id.buttonRotateRight:
                    iv_cropimage.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);


        // initCrop must run before the lines below, because it assigns imageLoader, btnSave,
        // btnClose, iv_cropimage and both rotate buttons, and those lines dereference all of them.
        initCrop();
        // Ads is built on the application context, not on this activity.
        this.ads = new Ads(this.getApplicationContext());

        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When there is no crop result, the screen closes without opening the editor.
                if (iv_cropimage.getCroppedBitmap() == null) {
                    finish();
                    return;
                }
                // The bitmap reaches EditActivity through BaseActivity's static setter, so the
                // intent carries no image data.
                BaseActivity.setFinalCropedImage(iv_cropimage.getCroppedBitmap());
                Intent editIntent = new Intent(CropActivity.this, EditActivity.class);
                editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The intent to open the editor is handed to Ads, and this screen finishes right
                // after, so back navigation from the editor skips the crop screen.
                ads.showInterstitial(editIntent);
                finish();
            }
        });


        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        String inputImage = getIntent().getStringExtra("imageuri");
        if (!inputImage.contains("content")) {
            inputImage = "file://" + inputImage;
        }


        // In a freshly created activity mSourceUri is still null, so it is always parsed from the
        // extra here.
        if (mSourceUri == null) {
            mSourceUri = Uri.parse(inputImage);
        }


        // Loading starts only after the URI is settled. The crop view shows the image when the
        // load completes.
        iv_cropimage.load(mSourceUri).execute(mLoadCallback);

        buttonRotateLeft.setOnClickListener(RotateListener);
        buttonRotateRight.setOnClickListener(RotateListener);

    }


    /**
     * Binds the views and the shared ImageLoader. It is called once from onCreate right after
     * setContentView, since findViewById needs the layout.
     */
    public void initCrop() {
        // The menu is built before the other views are looked up. It needs only its own
        // RecyclerView, which loadMenu finds itself.
        loadMenu();

        buttonRotateLeft = findViewById(R.id.buttonRotateLeft);
        buttonRotateRight = findViewById(R.id.buttonRotateRight);
        imageLoader = ImageLoader.getInstance();
        iv_cropimage = findViewById(R.id.iv_cropview);
        main_layout = findViewById(R.id.main_layout);

        btnClose = findViewById(R.id.closeBtn);
        btnSave = findViewById(R.id.saveBtn);


    }


    /**
     * Fills the horizontal bottom menu with the crop entries from MenuLoad and marks the first
     * entry as selected.
     */
    private void loadMenu() {
        MenuLoad ml = new MenuLoad(this);
        BottomMenuRecyclerView = findViewById(R.id.BottomMenuRecycleView);

        // The adapter receives BottomMenuList while it is still empty. The entries added below
        // reach it through this same list object, followed by notifyDataSetChanged.
        mbottomMenuAdapter = new BottomMenuAdapter(this.getApplicationContext(), BottomMenuList, listener);
        horizontalLayoutManager
                = new LinearLayoutManager(CropActivity.this, LinearLayoutManager.HORIZONTAL, false);
        BottomMenuRecyclerView.setLayoutManager(horizontalLayoutManager);
        BottomMenuRecyclerView.setAdapter(mbottomMenuAdapter);

        BottomMenuList.addAll(ml.getBottomMenuCropList());
        mbottomMenuAdapter.notifyDataSetChanged();
        // select the first item
        mbottomMenuAdapter.setSel(0);
    }


    /**
     * As a field initializer, this runs when the activity is constructed, before onCreate. That
     * makes it ready for loadMenu even though it is declared below it.
     */
    private List<BottomMenuModel> BottomMenuList = new ArrayList<>();

    /**
     * Also initialized at construction, so it already exists when loadMenu passes it to the
     * adapter.
     */
    bottomMenuItemClickListener listener = new bottomMenuItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            int clickedItemPosition = BottomMenuRecyclerView.getChildPosition(v);
            // The offset puts the tapped item in the middle of the strip. For example, a 1080 px
            // wide list and a 200 px item give 540 - 100 = 440 px from the left edge.
            int centerOfScreen = BottomMenuRecyclerView.getWidth() / 2 - v.getWidth() / 2;
            horizontalLayoutManager.scrollToPositionWithOffset(clickedItemPosition, centerOfScreen);

            // The crop shape is chosen by the entry's item id, read at the adapter-supplied
            // position, not by where the entry sits on screen.
            switch (BottomMenuList.get(position).getItemId()) {
                case 1:
                    iv_cropimage.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case 2:
                    iv_cropimage.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case 3:
                    iv_cropimage.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;

                case 4:
                    iv_cropimage.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;

                case 5:
                    iv_cropimage.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;

                case 6:
                    iv_cropimage.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;

                case 7:
                    iv_cropimage.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;

                // Ids 8 and 9 have no preset CropMode and set explicit width-to-height ratios
                // instead: 2:1 and 2:3.
                case 8:
                    iv_cropimage.setCustomRatio(2, 1);
                    break;

                case 9:
                    iv_cropimage.setCustomRatio(2, 3);
                    break;

                // Ids outside 1 to 9 leave the current crop mode unchanged.
                default:


            }
        }
    };

    /**
     * Inserts the bitmap into the device image store through MediaStore under the title "Title"
     * and turns the returned location string into a Uri.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    /**
     * Clears EditActivity's static origBitmap and updateBitmap each time this screen comes to the
     * foreground, including when the user returns to it from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        EditActivity.origBitmap = null;
        EditActivity.updateBitmap = null;
    }


}
