/*
 * Runs CropActivity under Robolectric on a generated PNG and checks the crop through
 * getCroppedBitmap. Each check reads its size and the colours at its top-left and bottom-right
 * corners, which show which part of the red-left, blue-right image was kept. The helpers tap strip
 * items by adapter position, drag in bitmap pixels and restart the screen on another path.
 */
package com.drarerix.photo.snap.face.filter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarerix.photo.snap.face.filter.R;
import com.drarerix.photo.snap.face.filter.customlibs.simplecropview.CropImageView;
import com.drarerix.photo.snap.face.filter.customlibs.simplecropview.callback.LoadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    private CropActivity activity;
    private CropImageView view;

    /** Starts the crop screen on a 200x100 image, red on the left half and blue on the right. */
    @Before
    public void start() throws Exception {
        int[] pixels = new int[200 * 100];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % 200 < 100 ? Color.RED : Color.BLUE;
        }
        File image = File.createTempFile("image", ".png");
        // PNG is lossless, so the colours read back exactly.
        Bitmap.createBitmap(pixels, 200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image));
        start(image.getPath());
    }

    private void start(String imageUri) {
        activity = Robolectric.buildActivity(CropActivity.class, new Intent().putExtra("imageuri", imageUri)).setup().get();
        view = activity.findViewById(R.id.iv_cropview);
    }

    private View tap(int position) {
        RecyclerView strip = activity.findViewById(R.id.BottomMenuRecycleView);
        // Scrolling first makes sure the item has a bound view. The looper runs before and after
        // the click because the rebind from setSel happens only at the next layout.
        strip.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        // The holder is fetched again because the rebind may have given the position a different
        // view.
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    private void assertCrop(String size, int topLeft, int bottomRight) {
        Bitmap crop = view.getCroppedBitmap();
        assertEquals(size, crop.getWidth() + "x" + crop.getHeight());
        assertEquals(topLeft, crop.getPixel(0, 0));
        assertEquals(bottomRight, crop.getPixel(crop.getWidth() - 1, crop.getHeight() - 1));
    }

    @Test
    public void pickedImageOpensCropScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://images/7")));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("content://images/7", crop.getStringExtra("imageuri"));
    }

    @Test
    public void ratioItemsSelectCentreAndSetTheFrame() {
        // With nothing tapped, the frame covers the whole image: red at x 0 and blue at x 199.
        assertCrop("200x100", Color.RED, Color.BLUE);
        RecyclerView strip = activity.findViewById(R.id.BottomMenuRecycleView);
        assertTrue(strip.getChildAt(0).isSelected());
        strip.getLayoutParams().width = 120;
        View item = tap(4);
        assertTrue(item.isSelected());
        assertFalse(strip.findViewHolderForAdapterPosition(3).itemView.isSelected());
        // The strip is made 120 wide, and the tapped item is expected to be centred at 60.
        assertEquals(60, item.getLeft() + item.getWidth() / 2f, 1);
        // This is the 4:3 layout: scale min(200/4, 100/3) = 33.3 and a frame 133.3 wide from x
        // 33.3. So x 33 is red and x 165 is blue.
        assertCrop("133x100", Color.RED, Color.BLUE);
        tap(7);
        assertCrop("200x100", Color.RED, Color.BLUE);
        tap(8);
        // This matches a 2:3 ratio: width 66.7 centred from x 66.7, covering x 67 (red) to x 133
        // (blue).
        assertCrop("67x100", Color.RED, Color.BLUE);
        tap(2);
        assertCrop("200x100", Color.RED, Color.BLUE);
    }

    @Test
    public void rotateButtonsTurnTheImage() {
        activity.findViewById(R.id.buttonRotateRight).performClick();
        // Turning right sends (x, y) to (99 - y, x), so the red left half becomes the top.
        assertCrop("100x200", Color.RED, Color.BLUE);
        activity.findViewById(R.id.buttonRotateLeft).performClick();
        activity.findViewById(R.id.buttonRotateLeft).performClick();
        // One right turn and two left turns make one net left turn, which puts red at the bottom.
        assertCrop("100x200", Color.BLUE, Color.RED);
    }

    @Test
    public void dragMovesTheFreeCornerOrTheFrame() {
        // In the starting FREE mode, a press at (0, 0) sits on the top-left corner, so the move
        // resizes the frame to 150..200 by 50..100, all blue.
        drag(0, 0, 150, 50);
        assertCrop("50x50", Color.BLUE, Color.BLUE);
        tap(1);
        // After tap(1) the crop is 100x100 from x 50. A press at its centre moves the frame, and
        // the -100 step is clamped to -50, leaving x 0..100, all red.
        drag(100, 50, 0, 50);
        assertCrop("100x100", Color.RED, Color.RED);
    }

    private void drag(float... points) {
        // Points are given in bitmap pixels and mapped to view coordinates, the inverse of what
        // onTouchEvent does.
        view.getImageMatrix().mapPoints(points);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, points[2], points[3], 0));
    }

    @Test
    public void saveHandsTheCropToTheEditor() {
        tap(1);
        activity.findViewById(R.id.saveBtn).performClick();
        assertTrue(activity.isFinishing());
        Intent editor = shadowOf(activity.getApplication()).getNextStartedActivity();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, editor).setup().get();
        // Pixel 99 of the 100x100 crop that starts at x 50 is image x 149, which is blue.
        assertEquals(Color.BLUE, EditActivity.updateBitmap.getPixel(99, 99));
        ImageView shown = (ImageView) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(EditActivity.origBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        // Restarting on a path that does not exist must leave both editor fields null.
        start("/image.png");
        assertNull(EditActivity.origBitmap);
        assertNull(EditActivity.updateBitmap);
    }

    @Test
    public void missingImageReachesOnErrorAndSaveOnlyFinishes() {
        start("/image.png");
        final Throwable[] error = new Throwable[1];
        view.load(Uri.parse("file:///image.png")).execute(new LoadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable e) {
                error[0] = e;
            }
        });
        assertNotNull(error[0]);
        assertNull(view.getCroppedBitmap());
        activity.findViewById(R.id.saveBtn).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void closeFinishes() {
        activity.findViewById(R.id.closeBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
