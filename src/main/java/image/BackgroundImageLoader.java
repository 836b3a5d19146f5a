package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the lock-screen wallpaper. The picture is decoded once, centre-cropped to the screen size,
 * and shown both in the background view and in the mask view above it (the mask tints that same
 * picture and fades in over it). Must be called on the main thread.
 */
public abstract class BackgroundImageLoader {

    /**
     * @param path   a file path, a file:///android_asset/ URI or any other URI Glide reads
     * @param width  target width in px; 0 or less keeps the original size
     * @param height target height in px; 0 or less keeps the original size
     * @param image  the background view
     * @param mask   the mask view, may be null
     */
    public static void load(Context context, String path, int width, int height,
                            final ImageView image, final ImageView mask) {
        if (image == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            show(image, mask, null);
            return;
        }
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(path)
                .override(width > 0 ? width : Target.SIZE_ORIGINAL, height > 0 ? height : Target.SIZE_ORIGINAL)
                .centerCrop()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        image.setImageBitmap(resource);
                        if (mask != null) {
                            mask.setImageBitmap(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        show(image, mask, errorDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        show(image, mask, placeholder);
                    }
                });
    }

    private static void show(ImageView image, ImageView mask, Drawable drawable) {
        image.setImageDrawable(drawable);
        if (mask != null) {
            mask.setImageDrawable(drawable);
        }
    }
}
