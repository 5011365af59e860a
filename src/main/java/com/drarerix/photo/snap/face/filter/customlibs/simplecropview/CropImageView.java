/*
 * Shows a bitmap and keeps a crop frame in the bitmap's own pixels. onDraw maps the frame to the
 * screen through the image matrix, and touches are mapped back through its inverse. execute
 * decodes the URI stored by load on the calling thread and reports to the callback. Each new
 * bitmap, whether loaded or rotated, and each ratio change lays the frame out again as the largest
 * centred rectangle of that ratio, or as the whole image.
 */
package com.drarerix.photo.snap.face.filter.customlibs.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.drarerix.photo.snap.face.filter.customlibs.simplecropview.callback.LoadCallback;

import java.io.IOException;
import java.io.InputStream;

/** An image under a crop frame that a drag moves, or in FREE mode resizes from a corner. */
public class CropImageView extends ImageView {

    /** Width to height; 0:0 takes the whole image. */
    public enum CropMode {
        /**
         * FREE and FIT_IMAGE share 0:0, so both start on the whole image; only FREE allows corner
         * resizing.
         */
        FREE(0, 0), SQUARE(1, 1), FIT_IMAGE(0, 0), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        final int width, height;

        CropMode(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D, ROTATE_M90D
    }

    private final Paint framePaint = new Paint();
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private Uri sourceUri;
    private boolean free = true, moving, cornerLeft, cornerTop;
    private int ratioWidth, ratioHeight;
    /**
     * Holds the previous touch point in bitmap pixels, or null while the current gesture is being
     * ignored.
     */
    private float[] last;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
    }

    public CropImageView load(Uri uri) {
        sourceUri = uri;
        return this;
    }

    public void execute(LoadCallback callback) {
        // try-with-resources closes the stream either way. A URI that cannot be opened and data
        // that cannot be decoded both reach the catch, which clears the bitmap before calling
        // onError.
        try (InputStream in = getContext().getContentResolver().openInputStream(sourceUri)) {
            Bitmap loaded = BitmapFactory.decodeStream(in);
            if (loaded == null) {
                throw new IOException("Not an image: " + sourceUri);
            }
            setBitmap(loaded);
            callback.onSuccess();
        } catch (Exception e) {
            setBitmap(null);
            callback.onError(e);
        }
    }

    public void setCropMode(CropMode mode) {
        // setCustomRatio clears free, so free has to be set after it; in the other order, FREE
        // mode could never resize.
        setCustomRatio(mode.width, mode.height);
        free = mode == CropMode.FREE;
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        free = false;
        ratioWidth = ratioX;
        ratioHeight = ratioY;
        layoutFrame();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height], turned = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // +90 sends (x, y) to (height-1-y, x) of the turned image, -90 to (y, width-1-x).
                int at = degrees == RotateDegrees.ROTATE_90D ? x * height + height - 1 - y : (width - 1 - x) * height + y;
                turned[at] = pixels[y * width + x];
            }
        }
        // setBitmap lays the frame out again, so a rotation resets a moved or resized frame to the
        // centred default for the ratio.
        setBitmap(Bitmap.createBitmap(turned, height, width, Bitmap.Config.ARGB_8888));
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        // Edges are rounded to whole pixels, and the size is trimmed so the rectangle stays inside
        // the bitmap. Example: a 4:3 frame on 200x100 has left 33.3 and width 133.3, which gives x
        // 33 and width 133.
        int left = Math.round(frame.left), top = Math.round(frame.top);
        int width = Math.min(Math.round(frame.width()), bitmap.getWidth() - left);
        int height = Math.min(Math.round(frame.height()), bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    private void setBitmap(Bitmap newBitmap) {
        bitmap = newBitmap;
        setImageBitmap(newBitmap);
        layoutFrame();
    }

    /** Lays the frame out on the image for the ratio. */
    private void layoutFrame() {
        if (bitmap == null) {
            return;
        }
        float imageWidth = bitmap.getWidth(), imageHeight = bitmap.getHeight();
        // scale is the largest factor at which the ratio fits both directions. For 4:3 on 200x100
        // it is min(50, 33.3) = 33.3, giving a 133.3x100 frame centred at left 33.3. A ratio width
        // of 0 means the whole image.
        float scale = ratioWidth > 0 ? Math.min(imageWidth / ratioWidth, imageHeight / ratioHeight) : 0;
        float width = scale > 0 ? ratioWidth * scale : imageWidth, height = scale > 0 ? ratioHeight * scale : imageHeight;
        frame.set((imageWidth - width) / 2, (imageHeight - height) / 2, (imageWidth + width) / 2, (imageHeight + height) / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF shown = new RectF(frame);
            getImageMatrix().mapRect(shown);
            shown.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(shown, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix toImage = new Matrix();
        getImageMatrix().invert(toImage);
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        toImage.mapPoints(point);
        float x = point[0], y = point[1], width = bitmap.getWidth(), height = bitmap.getHeight();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The press must lie within 24dp, converted into bitmap pixels, of the nearest corner
            // in both x and y to resize in FREE mode. The corner comes from the half of the frame
            // the press lands in.
            float reach = toImage.mapRadius(24 * getResources().getDisplayMetrics().density);
            cornerLeft = x < frame.centerX();
            cornerTop = y < frame.centerY();
            moving = !free || Math.abs(x - (cornerLeft ? frame.left : frame.right)) >= reach
                    || Math.abs(y - (cornerTop ? frame.top : frame.bottom)) >= reach;
            // A moving press that starts outside the frame sets last to null, so the rest of the
            // gesture is ignored and false is returned.
            last = moving && !frame.contains(x, y) ? null : point;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && last != null) {
            if (moving) {
                // The step is clamped so the frame stops at the bitmap edges. Example: a frame at
                // left 50 dragged by -100 moves only -50.
                frame.offset(Math.max(-frame.left, Math.min(x - last[0], width - frame.right)),
                        Math.max(-frame.top, Math.min(y - last[1], height - frame.bottom)));
            } else {
                // The dragged corner is clamped to the bitmap and kept at least 1 pixel from the
                // opposite edge, so the frame never collapses or flips.
                x = Math.max(0, Math.min(x, width));
                y = Math.max(0, Math.min(y, height));
                if (cornerLeft) {
                    frame.left = Math.min(x, frame.right - 1);
                } else {
                    frame.right = Math.max(x, frame.left + 1);
                }
                if (cornerTop) {
                    frame.top = Math.min(y, frame.bottom - 1);
                } else {
                    frame.bottom = Math.max(y, frame.top + 1);
                }
            }
            last = point;
            invalidate();
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return last != null;
    }
}
