/*
 * Shows a picture fitted into the view with a draggable crop window over it, and crops it off the
 * main thread. setImageUriAsync decodes the picture on BackgroundExecutor, halving by a
 * power-of-two sample size until the longer side divided by it is at most 2048. Then, on the main
 * thread, rebuild makes the rotated and flipped copy, and fit centres it and resets the window to
 * the whole picture. Two matrices link the coordinate spaces: transform maps source pixels to
 * shown pixels, and display maps shown pixels to view. Crop points go back through their inverse
 * and are multiplied by sampleSize. saveCroppedImageAsync takes a snapshot of this state on the
 * main thread, then crops, resizes and writes in the background.
 */
package com.android.common.util.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.UiThreadPoster;

import common.IoUtils;

import executor.BackgroundExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A picture with a crop window over it (after Android-Image-Cropper's view of the same name). The
 * picture can be rotated and flipped; the window is moved by dragging inside it and resized by
 * dragging a corner. Crop points and rectangles are in the pixels of the picture as stored.
 */
public class CropImageView extends AppCompatImageView {

    /**
     * Used by resize together with the requested width and height; ignored when either of them is
     * 0 or less.
     */
    public enum RequestSizeOptions {
        /** The crop as it is. */
        NONE,
        /** Decoded down by powers of two until within the requested size. */
        SAMPLING,
        /** Scaled down to fit within the requested size, never up. */
        RESIZE_INSIDE,
        /** Scaled down or up to fit within the requested size. */
        RESIZE_FIT,
        /** Scaled to exactly the requested size. */
        RESIZE_EXACT
    }

    /**
     * Called on the main thread after every setImageUriAsync, including when it fails.
     */
    public interface OnSetImageUriCompleteListener {
        /**
         * error is null when the picture loaded.
         */
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /**
     * Called on the main thread after each save that starts, whether or not it succeeds.
     */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /**
     * The outcome of saveCroppedImageAsync.
     */
    public static class CropResult {
        /**
         * The imageUri at the time the crop was taken.
         */
        private final Uri originalUri;
        private final Uri uri;
        private final Exception error;
        private final float[] cropPoints;
        private final Rect cropRect;
        private final int rotation;
        private final Rect wholeImageRect;
        private final int sampleSize;

        public CropResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints, Rect cropRect,
                          int rotation, Rect wholeImageRect, int sampleSize) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
            this.cropPoints = cropPoints;
            this.cropRect = cropRect;
            this.rotation = rotation;
            this.wholeImageRect = wholeImageRect;
            this.sampleSize = sampleSize;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        /** The written picture, null when nothing was written. */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public float[] getCropPoints() {
            return cropPoints;
        }

        public Rect getCropRect() {
            return cropRect;
        }

        public int getRotation() {
            return rotation;
        }

        public Rect getWholeImageRect() {
            return wholeImageRect;
        }

        /** How much the picture was decoded down (1: full size). */
        public int getSampleSize() {
            return sampleSize;
        }
    }

    /**
     * The longest side sought when choosing the sample size. For example, a 5000x3000 picture
     * gives 5000/1 = 5000 and 5000/2 = 2500, both over 2048, then 5000/4 = 1250, so the sample is
     * 4.
     */
    private static final int MAX_DECODE_SIZE = 2048;

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half the side of the square around each corner that grabs it: 24dp in pixels.
     */
    private final float touchRadius;
    /**
     * The smallest side a corner drag may leave the window with (48dp in pixels); moving the
     * window keeps its size.
     */
    private final float minWindowSize;

    /**
     * Set as soon as a load starts, before the decode is known to succeed.
     */
    private Uri imageUri;
    /** The picture as decoded (down by sampleSize), not rotated or flipped. */
    private Bitmap source;
    /**
     * Multiplying source pixels by this gives pixels of the picture as stored.
     */
    private int sampleSize = 1;
    /**
     * Kept in 0..359 by setRotatedDegrees and reset to 0 by each successful load.
     */
    private int degreesRotated;
    private boolean flipped;
    /** source pixels -> shown picture pixels (rotation and flip). */
    private final Matrix transform = new Matrix();
    /** shown picture pixels -> view. */
    private final Matrix display = new Matrix();
    /**
     * The rotated and flipped bitmap the view draws. While it is null, touches, drawing of the
     * window and saving do nothing.
     */
    private Bitmap shown;
    /** The crop window, in view coordinates. */
    private final RectF window = new RectF();
    /**
     * Where the shown picture lands in view coordinates after fit; dragging keeps the window
     * inside it.
     */
    private final RectF imageBounds = new RectF();

    /**
     * One of the DRAG_ constants, chosen on ACTION_DOWN and used by each later ACTION_MOVE.
     */
    private int dragMode;
    /**
     * The last touch point; each move applies only the difference from it.
     */
    private float lastX;
    private float lastY;

    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes setImageMatrix(display) alone decide where the picture is drawn.
        setScaleType(ScaleType.MATRIX);
        float density = context.getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minWindowSize = 48 * density;
        // Translucent black that dims the picture outside the window.
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    /**
     * Reads the picture off the main thread; the OnSetImageUriCompleteListener is told.
     */
    public void setImageUriAsync(final Uri uri) {
        imageUri = uri;
        final Context context = getContext().getApplicationContext();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap decoded = null;
                int sample = 1;
                Exception error = null;
                InputStream in = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only the picture's size.
                    options.inJustDecodeBounds = true;
                    in = context.getContentResolver().openInputStream(uri);
                    BitmapFactory.decodeStream(in, null, options);
                    // The bounds pass consumes this stream, so a second one is opened for the real
                    // decode.
                    IoUtils.closeQuietly(in);
                    while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIZE) {
                        sample *= 2;
                    }
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sample;
                    in = context.getContentResolver().openInputStream(uri);
                    // decodeStream returns null for content it cannot decode. That case becomes an
                    // IOException so the listener gets a non-null error.
                    decoded = BitmapFactory.decodeStream(in, null, options);
                    if (decoded == null) {
                        error = new IOException("Can't read " + uri);
                    }
                } catch (Exception e) {
                    // Any failure, including openInputStream throwing, becomes the error passed to
                    // the listener.
                    error = e;
                } finally {
                    // Closes whichever stream is open when the task ends, including the first one
                    // if the bounds pass threw.
                    IoUtils.closeQuietly(in);
                }
                final Bitmap result = decoded;
                final int resultSample = sample;
                final Exception resultError = error;
                // The view's state changes only on the main thread.
                UiThreadPoster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the previous picture, rotation and window are kept, and only
                        // the listener is told.
                        if (result != null) {
                            source = result;
                            sampleSize = resultSample;
                            // Each new picture starts unrotated and unflipped.
                            degreesRotated = 0;
                            flipped = false;
                            rebuild();
                        }
                        if (onSetImageUriCompleteListener != null) {
                            onSetImageUriCompleteListener.onSetImageUriComplete(CropImageView.this, uri, resultError);
                        }
                    }
                });
            }
        });
    }

    public int getRotatedDegrees() {
        return degreesRotated;
    }

    public void setRotatedDegrees(int degrees) {
        // Normalises into 0..359, negatives included. For example, -90 gives -90 % 360 = -90, plus
        // 360 = 270, and 270 % 360 = 270; 450 gives 90.
        degreesRotated = ((degrees % 360) + 360) % 360;
        rebuild();
    }

    public void rotateImage(int degrees) {
        // Relative turn; for example, rotateImage(90) at 270 gives 360, which becomes 0.
        setRotatedDegrees(degreesRotated + degrees);
    }

    /**
     * Mirrors the picture left to right.
     */
    public void flipImage() {
        flipped = !flipped;
        rebuild();
    }

    /**
     * The whole picture in its stored pixels, null before it has loaded.
     */
    public Rect getWholeImageRect() {
        if (source == null) {
            return null;
        }
        // The decoded size scaled back up, not read from the file. For example, 1250x750 decoded
        // at sample 4 gives 5000x3000.
        return new Rect(0, 0, source.getWidth() * sampleSize, source.getHeight() * sampleSize);
    }

    /**
     * The window's corners (left-top, right-top, right-bottom, left-bottom as x, y pairs) in the
     * stored picture's pixels.
     */
    public float[] getCropPoints() {
        if (source == null) {
            // Before a picture has loaded, returns eight zeros.
            return new float[8];
        }
        // Corners are listed in view order. After a rotation or flip, they land on other corners
        // of the source.
        float[] points = {window.left, window.top, window.right, window.top,
                window.right, window.bottom, window.left, window.bottom};
        // Combined applies transform first and then display, so it maps source to view; its
        // inverse maps the window back to decoded source pixels.
        Matrix toSource = new Matrix();
        Matrix combined = new Matrix(transform);
        combined.postConcat(display);
        combined.invert(toSource);
        toSource.mapPoints(points);
        for (int i = 0; i < points.length; i++) {
            // Scales decoded pixels up to stored pixels.
            points[i] *= sampleSize;
        }
        return points;
    }

    /**
     * The rectangle around the crop points, within the whole picture.
     */
    public Rect getCropRect() {
        if (source == null) {
            return null;
        }
        float[] points = getCropPoints();
        // Starts at the extremes so the first point sets every side.
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (int i = 0; i < points.length; i += 2) {
            left = Math.min(left, points[i]);
            right = Math.max(right, points[i]);
            top = Math.min(top, points[i + 1]);
            bottom = Math.max(bottom, points[i + 1]);
        }
        // Taking the min and max over all four points gives the right rectangle for any rotation
        // or flip; the result is rounded to whole pixels.
        Rect rect = new Rect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
        // Trims the rectangle to the whole picture.
        rect.intersect(getWholeImageRect());
        return rect;
    }

    /**
     * Puts the window over rect, given in the stored picture's pixels.
     */
    public void setCropRect(Rect rect) {
        if (source == null || rect == null) {
            return;
        }
        // Divides by sampleSize to reach decoded pixels, then maps forward through transform and
        // display into view coordinates.
        RectF mapped = new RectF(rect.left / (float) sampleSize, rect.top / (float) sampleSize,
                rect.right / (float) sampleSize, rect.bottom / (float) sampleSize);
        Matrix combined = new Matrix(transform);
        combined.postConcat(display);
        combined.mapRect(mapped);
        // Nothing happens before layout, when imageBounds is empty, or when rect misses the
        // picture. A later load, rotation, flip or size change resets the window to the whole
        // picture.
        if (mapped.intersect(imageBounds)) {
            window.set(mapped);
            invalidate();
        }
    }

    /**
     * Crops the shown picture to the window off the main thread, sizes it by options, writes it
     * to saveUri and tells the OnCropImageCompleteListener.
     */
    public void saveCroppedImageAsync(final Uri saveUri, final Bitmap.CompressFormat format, final int quality,
                                      final int reqWidth, final int reqHeight, final RequestSizeOptions options) {
        // Nothing is shown yet, so the method returns without telling the listener.
        if (shown == null) {
            return;
        }
        // A snapshot taken on the main thread. rebuild replaces shown rather than changing it, so
        // later drags or rotations do not affect this crop.
        final Bitmap picture = shown;
        final RectF inPicture = new RectF(window);
        Matrix toPicture = new Matrix();
        // Maps the window into shown-picture pixels, so the output keeps the rotation and flip.
        display.invert(toPicture);
        toPicture.mapRect(inPicture);
        final float[] points = getCropPoints();
        final Rect cropRect = getCropRect();
        final Rect wholeRect = getWholeImageRect();
        final int rotation = degreesRotated;
        final Uri originalUri = imageUri;
        final int cropSampleSize = sampleSize;
        final Context context = getContext().getApplicationContext();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                OutputStream out = null;
                try {
                    Rect area = new Rect(Math.round(inPicture.left), Math.round(inPicture.top),
                            Math.round(inPicture.right), Math.round(inPicture.bottom));
                    // Keeps the area inside the bitmap; the Math.max(1) below avoids asking
                    // createBitmap for a zero size.
                    area.intersect(0, 0, picture.getWidth(), picture.getHeight());
                    Bitmap cropped = Bitmap.createBitmap(picture, area.left, area.top,
                            Math.max(1, area.width()), Math.max(1, area.height()));
                    cropped = resize(cropped, reqWidth, reqHeight, options);
                    out = context.getContentResolver().openOutputStream(saveUri);
                    // openOutputStream can return null and compress can return false, and both
                    // count as a write failure.
                    if (out == null || !cropped.compress(format, quality, out)) {
                        error = new IOException("Can't write " + saveUri);
                    }
                } catch (Exception e) {
                    error = e;
                } finally {
                    IoUtils.closeQuietly(out);
                }
                // uri is null on failure, while the crop points and rectangles are still reported.
                final CropResult result = new CropResult(originalUri, error == null ? saveUri : null, error,
                        points, cropRect, rotation, wholeRect, cropSampleSize);
                UiThreadPoster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (onCropImageCompleteListener != null) {
                            onCropImageCompleteListener.onCropImageComplete(CropImageView.this, result);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap resize(Bitmap bitmap, int reqWidth, int reqHeight, RequestSizeOptions options) {
        // NONE, a null option or a non-positive requested size leaves the bitmap untouched.
        if (reqWidth <= 0 || reqHeight <= 0 || options == null || options == RequestSizeOptions.NONE) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // EXACT ignores the aspect ratio.
        if (options == RequestSizeOptions.RESIZE_EXACT) {
            return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        }
        // The largest scale that fits both sides. For example, a 1000x500 crop into 400x400 gives
        // min(0.4, 0.8) = 0.4.
        float scale = Math.min((float) reqWidth / width, (float) reqHeight / height);
        if (options == RequestSizeOptions.SAMPLING) {
            float sampled = 1f;
            // Halves from 1 until at or below scale, so the sampling never enlarges. For 0.4 it
            // goes 1, 0.5, 0.25, and the crop becomes 250x125.
            while (sampled > scale) {
                sampled /= 2f;
            }
            scale = sampled;
        } else if (options == RequestSizeOptions.RESIZE_INSIDE && scale > 1f) {
            scale = 1f;
        }
        // A scale of exactly 1 returns the same bitmap.
        if (scale == 1f) {
            return bitmap;
        }
        // Each side is at least one pixel.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /**
     * Makes the shown picture from the source with the rotation and flip, fits it into the view
     * and puts the window over all of it.
     */
    private void rebuild() {
        if (source == null) {
            return;
        }
        Matrix matrix = new Matrix();
        // Rotates about the origin, then flips, which moves the bounds into negative coordinates.
        // For example, 90 degrees maps a 400x300 source to (-300,0)-(0,400), so it is translated
        // by 300 to start at 0,0.
        matrix.postRotate(degreesRotated);
        if (flipped) {
            matrix.postScale(-1, 1);
        }
        RectF bounds = new RectF(0, 0, source.getWidth(), source.getHeight());
        matrix.mapRect(bounds);
        matrix.postTranslate(-bounds.left, -bounds.top);
        // Kept so that crop points can be mapped back to the source.
        transform.set(matrix);
        shown = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        super.setImageBitmap(shown);
        fit();
        // Every rebuild resets the window to the whole picture.
        window.set(imageBounds);
        invalidate();
    }

    private void fit() {
        // Before layout the size is 0 and nothing happens; onSizeChanged calls this again once the
        // view has a size.
        if (shown == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // Fits the picture while keeping its aspect ratio. For example, a shown 300x400 in a
        // 600x600 view gives min(2, 1.5) = 1.5, so 450x600 with an x offset of (600-450)/2 = 75.
        float scale = Math.min((float) getWidth() / shown.getWidth(), (float) getHeight() / shown.getHeight());
        display.reset();
        display.postScale(scale, scale);
        display.postTranslate((getWidth() - shown.getWidth() * scale) / 2f, (getHeight() - shown.getHeight() * scale) / 2f);
        setImageMatrix(display);
        imageBounds.set(0, 0, shown.getWidth(), shown.getHeight());
        display.mapRect(imageBounds);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
        // Each size change resets the window to the whole picture, so any drag is lost.
        window.set(imageBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shown == null) {
            return;
        }
        // Four strips around the window: top and bottom span the full width, while left and right
        // cover only the window's height, so no area is dimmed twice.
        canvas.drawRect(imageBounds.left, imageBounds.top, imageBounds.right, window.top, dimPaint);
        canvas.drawRect(imageBounds.left, window.bottom, imageBounds.right, imageBounds.bottom, dimPaint);
        canvas.drawRect(imageBounds.left, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, imageBounds.right, window.bottom, dimPaint);
        canvas.drawRect(window, borderPaint);
    }

    private static final int DRAG_NONE = 0;
    private static final int DRAG_MOVE = 1;
    private static final int DRAG_LEFT_TOP = 2;
    private static final int DRAG_RIGHT_TOP = 3;
    private static final int DRAG_RIGHT_BOTTOM = 4;
    private static final int DRAG_LEFT_BOTTOM = 5;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (shown == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are checked before the inside, so a touch near a corner resizes even
                // inside the window. When two corner squares both match, the earlier one in this
                // order wins.
                dragMode = near(x, y, window.left, window.top) ? DRAG_LEFT_TOP
                        : near(x, y, window.right, window.top) ? DRAG_RIGHT_TOP
                        : near(x, y, window.right, window.bottom) ? DRAG_RIGHT_BOTTOM
                        : near(x, y, window.left, window.bottom) ? DRAG_LEFT_BOTTOM
                        : window.contains(x, y) ? DRAG_MOVE : DRAG_NONE;
                lastX = x;
                lastY = y;
                // Returning false leaves the rest of this gesture to other views.
                return dragMode != DRAG_NONE;
            case MotionEvent.ACTION_MOVE:
                // Applies the change since the previous event, not since ACTION_DOWN.
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = DRAG_NONE;
                return true;
            default:
                return true;
        }
    }

    /**
     * The hit area is a square, not a circle.
     */
    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) <= touchRadius && Math.abs(y - py) <= touchRadius;
    }

    private void drag(float dx, float dy) {
        switch (dragMode) {
            case DRAG_MOVE:
                // Limits the offset so the window stays inside imageBounds and keeps its size. For
                // example, 10px from the right edge with dx 30 moves it 10.
                dx = Math.max(imageBounds.left - window.left, Math.min(imageBounds.right - window.right, dx));
                dy = Math.max(imageBounds.top - window.top, Math.min(imageBounds.bottom - window.bottom, dy));
                window.offset(dx, dy);
                break;
            case DRAG_LEFT_TOP:
                // A corner drag keeps each moved edge between the picture's edge and the opposite
                // edge less minWindowSize. When the picture is smaller than that, clamp returns
                // its min, which here is the picture's edge for left and top and the opposite edge
                // plus minWindowSize for right and bottom.
                window.left = clamp(window.left + dx, imageBounds.left, window.right - minWindowSize);
                window.top = clamp(window.top + dy, imageBounds.top, window.bottom - minWindowSize);
                break;
            case DRAG_RIGHT_TOP:
                window.right = clamp(window.right + dx, window.left + minWindowSize, imageBounds.right);
                window.top = clamp(window.top + dy, imageBounds.top, window.bottom - minWindowSize);
                break;
            case DRAG_RIGHT_BOTTOM:
                window.right = clamp(window.right + dx, window.left + minWindowSize, imageBounds.right);
                window.bottom = clamp(window.bottom + dy, window.top + minWindowSize, imageBounds.bottom);
                break;
            case DRAG_LEFT_BOTTOM:
                window.left = clamp(window.left + dx, imageBounds.left, window.right - minWindowSize);
                window.bottom = clamp(window.bottom + dy, window.top + minWindowSize, imageBounds.bottom);
                break;
            default:
                break;
        }
    }

    /**
     * When min is greater than max, min is returned.
     */
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
