/*
 * Shows a short message in a non-focusable PopupWindow near the top of the screen and hides it
 * after one second. The constructor builds the popup and its content view once. setMessage fills
 * in the text, and show places the popup in the anchor's window and posts the dismiss through
 * OverlayController.
 */
package app.dialog3;

import app.util.ScreenUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import overlay.OverlayController;

import res.IdRes;
import res.LayoutRes;
import res.StyleRes;

public class ToastDialog {
    private final Context context;
    private final PopupWindow popup;
    private TextView messageView;

    public ToastDialog(Context context) {
        this.context = context;
        this.popup = new PopupWindow(context);
        // Because the popup is not focusable, it does not take input focus from the window
        // underneath. With outside touch turned on, a touch elsewhere can close it before the
        // timer does.
        this.popup.setFocusable(false);
        this.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.popup.setOutsideTouchable(true);
        this.popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popup.setContentView(createContentView());
        this.popup.setAnimationStyle(StyleRes.toastAnimation);
    }

    private View createContentView() {
        View view = LayoutInflater.from(context).inflate(LayoutRes.toast, null);
        messageView = view.findViewById(IdRes.message);
        return view;
    }

    public int getGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    public void setMessage(int messageRes) {
        if (messageView != null) {
            messageView.setText(messageRes);
        }
    }

    public void show(View anchor) {
        // The popup sits 96 dp below the top edge, for example 288 px at a density of 3.
        int yOffset = ScreenUtils.dpToPx(context, 96.0f);
        popup.showAtLocation(anchor, getGravity(), 0, yOffset);
        OverlayController.postDelayed("DismissToastDialog", new Runnable() {
            @Override
            public void run() {
                popup.dismiss();
            }
        }, 1000L);
    }
}
