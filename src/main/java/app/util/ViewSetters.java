/*
 * Null-tolerant setters for common view properties. Each method returns without effect when the
 * target view is null; otherwise it passes its argument to the matching View, ImageView or
 * TextView setter, so callers need no null check of their own.
 */
package app.util;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ViewSetters {
    public static void setImageColorFilter(ImageView view, int color, PorterDuff.Mode mode) {
        if (view == null) return;
        view.setColorFilter(color, mode);
    }

    public static void setViewEnabled(View view, boolean enabled) {
        if (view == null) return;
        view.setEnabled(enabled);
    }

    public static void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        if (imageView == null) return;
        imageView.setImageBitmap(bitmap);
    }

    public static void setImageDrawable(ImageView imageView, Drawable drawable) {
        if (imageView == null) return;
        imageView.setImageDrawable(drawable);
    }

    public static void setImageResource(ImageView imageView, int resId) {
        if (imageView == null) return;
        imageView.setImageResource(resId);
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view == null) return;
        view.setOnClickListener(listener);
    }

    /**
     * Takes a string resource id, kept apart from setText, which shows its CharSequence argument
     * as given.
     */
    public static void setTextResource(TextView textView, int resId) {
        if (textView == null) return;
        textView.setText(resId);
    }

    public static void setText(TextView textView, CharSequence text) {
        if (textView == null) return;
        textView.setText(text);
    }

    public static void setTextColor(TextView textView, int color) {
        if (textView == null) return;
        textView.setTextColor(color);
    }

    /**
     * Lets the text color follow view states, such as the pressed list built by
     * ScreenUtils.createColorStateList.
     */
    public static void setTextColor(TextView textView, ColorStateList colorStateList) {
        if (textView == null) return;
        textView.setTextColor(colorStateList);
    }

    public static void setVisibility(View view, int visibility) {
        if (view == null) return;
        view.setVisibility(visibility);
    }
}
