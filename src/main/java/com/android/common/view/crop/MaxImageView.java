/*
 * Decodes a picture from a content uri on a background thread, downsampled by powers of two and
 * turned upright from its EXIF tag, then shows it through setImageBitmap, which stores it and fits
 * it to cover the view. imageMatrix is the state shared by layout, gestures and cropping.
 * fitToView resets it, zoom and move post changes onto it, keepCovered then shifts it back, and
 * cropBitmap draws through the same matrix. Each touch goes to the scale detector and to the drag
 * handling, and a drag moves the picture only while no pinch is in progress.
 */
package com.android.common.view.crop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.exifinterface.media.ExifInterface;

import app.util.UiThreadPoster;

import callback.CropCallback;
import callback.LoadCallback;

import common.IoUtils;

import executor.BackgroundExecutor;

import java.io.InputStream;

/**
 * Shows a picture filling the whole view (scaled to cover it, never smaller), which the user
 * drags and pinches to frame; cropBitmap then gives exactly what the view shows, at the view's
 * size. Used to cut a gallery picture into a screen-sized wallpaper.
 */
public class MaxImageView extends AppCompatImageView {

    /**
     * Pictures with more pixels than this get onLoadNotice before they are decoded.
     */
    private static final long LARGE_PICTURE_PIXELS = 12L * 1000 * 1000;
    /**
     * Zoom ceiling as a multiple of the cover scale, not of the picture's pixel size.
     */
    private static final float MAX_ZOOM = 4f;

    /**
     * setImageMatrix is called after each change, so what cropBitmap draws matches the screen.
     */
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Null until setImageBitmap runs; the gesture, fit and crop paths check it first.
     */
    private Bitmap bitmap;
    /**
     * Position of the active pointer at the previous event, so each move adds only the distance
     * since then.
     */
    private float lastX;
    private float lastY;
    /**
     * -1 means no finger is tracked, so ACTION_MOVE finds no pointer index and moves nothing.
     */
    private int activePointerId = -1;

    public MaxImageView(Context context) {
        this(context, null);
    }

    public MaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the ImageView draw through the matrix given to setImageMatrix instead of
        // fitting the picture itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the change since the detector's last event, so zoom multiplies it
                // onto the current scale.
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * Reads the picture at uri off the main thread (turned upright from its EXIF orientation) and
     * shows it. callback may be null.
     *
     * @param maxSize longest side in px the picture is decoded at; 0 or less: twice the screen's
     *                longer side
     */
    public void loadImage(final Activity activity, final Uri uri, final int maxSize, final LoadCallback callback) {
        final Context context = activity.getApplicationContext();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // decode returns null instead of throwing, and may post onLoadNotice before this
                // result is posted.
                final Bitmap decoded = decode(context, uri, maxSize, callback);
                UiThreadPoster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // A result that arrives after the screen has gone is dropped without any
                        // callback.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        if (decoded == null) {
                            if (callback != null) {
                                callback.onLoadFailed();
                            }
                            return;
                        }
                        setImageBitmap(decoded);
                    }
                });
            }
        });
    }

    private Bitmap decode(Context context, Uri uri, int maxSize, final LoadCallback callback) {
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so the sample size is chosen without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            IoUtils.closeQuietly(in);
            in = null;
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            // The long cast keeps the product of two large ints from overflowing.
            if ((long) options.outWidth * options.outHeight > LARGE_PICTURE_PIXELS && callback != null) {
                UiThreadPoster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoadNotice();
                    }
                });
            }
            // Example: a 1080x2400 screen with maxSize 0 gives a limit of 4800.
            int limit = maxSize > 0 ? maxSize : 2 * Math.max(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels);
            int sample = 1;
            // Doubles the sample while one more halving still leaves the longer side at or above
            // limit. Example: a longer side of 12000 with limit 4800: 12000/2 = 6000 ≥ 4800 gives
            // sample 2, 12000/4 = 3000 stops, so about 6000 px are decoded.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= limit) {
                sample *= 2;
            }
            // The pixels are decoded from a new stream because the first one was consumed and
            // closed.
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            IoUtils.closeQuietly(in);
            in = null;
            if (decoded == null) {
                return null;
            }
            int degrees = readRotation(context, uri);
            if (degrees != 0) {
                Matrix rotation = new Matrix();
                rotation.postRotate(degrees);
                // createBitmap can return its source unchanged, and recycling that would destroy
                // the result, hence the identity check.
                Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotation, true);
                if (rotated != decoded) {
                    decoded.recycle();
                }
                decoded = rotated;
            }
            return decoded;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    private static int readRotation(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // With no orientation tag, the default NORMAL maps to 0; mirrored orientations also
            // give 0.
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // An unreadable EXIF block means no rotation, not a failed load.
            return 0;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        fitToView();
    }

    /**
     * What the view shows, as a bitmap of the view's size; onCropFailed when no picture is shown
     * yet or the bitmap can't be made.
     */
    public void cropBitmap(CropCallback callback) {
        // A size of 0 means the view is not laid out yet, so there is nothing to render.
        if (bitmap == null || bitmap.isRecycled() || getWidth() <= 0 || getHeight() <= 0) {
            callback.onCropFailed();
            return;
        }
        Bitmap cropped;
        try {
            // The output is the size of the view whatever the picture's resolution.
            cropped = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cropped);
            canvas.drawBitmap(bitmap, imageMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        } catch (Exception | OutOfMemoryError e) {
            callback.onCropFailed();
            return;
        }
        // This call is outside the try, so an exception thrown by the callback is not turned into
        // onCropFailed.
        callback.onCropSuccess(cropped);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size restarts the framing centred, dropping any zoom or pan.
        fitToView();
    }

    /**
     * Scales the picture to cover the view and centres it.
     */
    private void fitToView() {
        if (bitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float scale = coverScale();
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        // Offsets may be negative. Example: a 2000x1000 picture in a 1080x1920 view gets scale
        // max(0.54, 1.92) = 1.92 and width 3840, so x = (1080 - 3840) / 2 = -1380.
        imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        setImageMatrix(imageMatrix);
    }

    private float coverScale() {
        // Taking the larger ratio makes both sides reach at least the view's; the smaller one
        // would leave bars.
        return Math.max((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    private float currentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // Only the x scale is read because all scaling here is uniform and never rotated.
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float focusX, float focusY) {
        if (bitmap == null) {
            return;
        }
        float min = coverScale();
        float current = currentScale();
        // Clamped to [cover, 4 × cover]. Example: cover 1.92, current 7 and factor 1.2 give 8.4,
        // capped to 7.68.
        float target = Math.max(min, Math.min(min * MAX_ZOOM, current * factor));
        // Turns the clamped absolute scale back into the relative factor that postScale needs
        // (7.68 / 7 ≈ 1.097).
        float applied = target / current;
        // Scaling about the focus keeps the point between the fingers still; keepCovered then
        // closes any edge this uncovered.
        imageMatrix.postScale(applied, applied, focusX, focusY);
        keepCovered();
    }

    private void move(float dx, float dy) {
        if (bitmap == null) {
            return;
        }
        imageMatrix.postTranslate(dx, dy);
        keepCovered();
    }

    /**
     * Moves the picture back so that it leaves no empty edge in the view.
     */
    private void keepCovered() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(bounds);
        float dx = 0;
        float dy = 0;
        // Since zoom never lets the picture get smaller than the view, at most one side per axis
        // can show a gap, so an else-if is enough.
        if (bounds.left > 0) {
            dx = -bounds.left;
        } else if (bounds.right < getWidth()) {
            dx = getWidth() - bounds.right;
        }
        if (bounds.top > 0) {
            dy = -bounds.top;
        } else if (bounds.bottom < getHeight()) {
            dy = getHeight() - bounds.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, including those the drag cases handle as well.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                // During a pinch nothing is dragged, but lastX and lastY still follow the finger,
                // so the first move after the pinch does not jump.
                if (index >= 0 && !scaleDetector.isInProgress()) {
                    move(event.getX(index) - lastX, event.getY(index) - lastY);
                }
                if (index >= 0) {
                    lastX = event.getX(index);
                    lastY = event.getY(index);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointerId) {
                    // When the tracked finger lifts, pointer 0 or 1 takes over and its position
                    // becomes the new reference.
                    int other = index == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(other);
                    lastX = event.getX(other);
                    lastY = event.getY(other);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view, even with no picture
        // loaded.
        return true;
    }
}
