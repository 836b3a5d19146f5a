package app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.util.ScreenUtils;

/**
 * Base dialog fragment without a title. On every start the dialog window gets drawable() as its
 * background and getAnimationStyle() as its animations, then initWindow sizes it.
 */
public abstract class BaseFragment extends DialogFragment {

    protected Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        if (activity == null) {
            activity = getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(drawable());
            int animationStyle = getAnimationStyle();
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
            initWindow();
        }
    }

    /**
     * Background of the dialog window. The default is transparent, so the layout draws its own.
     */
    public Drawable drawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    /**
     * Window animation style resource, or 0 for the theme's animations.
     */
    public int getAnimationStyle() {
        return 0;
    }

    /**
     * Sizes the window: centred, 85% of the screen width, wrapped height. Overrides that keep the
     * layout's own size leave this empty.
     */
    public void initWindow() {
        Window window = getWindow();
        if (window == null || activity == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth(activity, 0.85f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * The dialog's window, or null before the dialog exists.
     */
    protected Window getWindow() {
        Dialog dialog = getDialog();
        return dialog != null ? dialog.getWindow() : null;
    }
}
