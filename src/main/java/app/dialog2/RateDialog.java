/*
 * Shows a dialog whose body comes from a DialogContentProvider chosen by what is ready: a native
 * ad, a gift, or both. show picks the provider, replaces any dialog held in the static
 * currentDialog and displays the new one only if the provider produced a view; otherwise it runs
 * the action at once. onCreateContent wires the layout, then onConfigurationChanged rebuilds the
 * body for the current orientation and recolors views by id for dark or light mode. Closing with
 * the close button or back dismisses the current dialog and posts the action to BackgroundExecutor
 * after a 50 delay.
 */
package app.dialog2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.adcore.AppSettings;
import app.adcore.ColorRes;
import app.adcore.DrawableRes;
import app.adcore.IdRes;
import app.adcore.LayoutRes;

import app.adsettings.DialogConfig;
import prefs.LockPrefs;

import app.banner.BannerManager;

import app.config.ConfigurationListener;

import app.dialog.AppDialog;

import app.dialogcontent.AdContentProvider;
import app.dialogcontent.DialogContentProvider;
import app.dialogcontent.GiftContentProvider;
import app.dialogcontent.GiftOnlyContentProvider;

import app.gift.GiftManager;

import app.request.GiftRequest;

import app.util.ActivityUtils;
import util.AppLog;
import executor.BackgroundExecutor;
import utils.DrawableUtils;
import app.util.ScreenUtils;
import app.util.ViewBackground;

import app.util.ViewRoundHelper;

import com.prisario.adv.request.RequestBuilder;
import com.prisario.appwall.GiftEntity;
import com.lb.library.configuration.ConfigurationFrameLayout;

public class RateDialog extends AppDialog implements DialogInterface.OnDismissListener, View.OnClickListener, DialogInterface.OnShowListener, ConfigurationListener {
    /**
     * Posted after closing with back or the close button; show runs the same action directly when
     * nothing is displayed.
     */
    private final Runnable dismissAction;
    private final Activity hostActivity;
    /**
     * Supplies the body view for an orientation; queried again on each configuration change.
     */
    private final DialogContentProvider themeProvider;
    private View footerView;
    /**
     * Assigned in onCreateContent; hasContent and onConfigurationChanged dereference it, so they
     * depend on onCreateContent having run.
     */
    private ConfigurationFrameLayout configLayout;
    /**
     * Shared static reference to the dialog being shown. dismissCurrent resets it to null, and
     * onDismiss does so when it still refers to the dismissed dialog.
     */
    private static RateDialog currentDialog;

    /**
     * show calls hasContent right after this constructor returns, so configLayout must already be
     * set by onCreateContent by then.
     */
    public RateDialog(Activity activity, DialogConfig config, Runnable action, DialogContentProvider provider) {
        super(activity, config);
        this.dismissAction = action;
        this.hostActivity = activity;
        this.themeProvider = provider;
        initView();
        setOnDismissListener(this);
        setOnShowListener(this);
    }

    /**
     * Visits root and its descendants through ViewBackground.traverse and styles each view with a
     * non-zero id; views without an id are left unchanged.
     */
    private void applyColorsRecursive(View root, final boolean isDarkMode) {
        ViewBackground.traverse(root, (child, isViewGroup) -> {
            if (child.getId() != 0) {
                applyColorToView(child, child.getId(), isDarkMode);
            }
            return false;
        });
    }

    /**
     * Picks styling by view id, and the id also fixes the expected type: close and text ids are
     * cast to TextView and card ids to CardView, so giving such an id to another view type throws
     * ClassCastException. Unlisted ids are ignored.
     */
    private void applyColorToView(View view, int id, boolean isDarkMode) {
        int color;
        if (id == IdRes.BUTTON_CLOSE) {
            color = (isDarkMode ? -855638017 : -1979711488);
            ((TextView) view).setTextColor(color);
            view.setBackgroundResource(isDarkMode ? DrawableRes.BUTTON_PRESSED : DrawableRes.BUTTON_NORMAL);
        } else if (id == IdRes.BACKGROUND_SECONDARY) {
            color = (isDarkMode ? -921103 : -1728053248);
            view.setBackgroundColor(color);
        } else if (id == IdRes.TEXT_TITLE || id == IdRes.TEXT_SUBTITLE) {
            color = ActivityUtils.getColor(view.getContext(), isDarkMode ? ColorRes.TEXT_SECONDARY : ColorRes.TEXT_PRIMARY);
            ((TextView) view).setTextColor(color);
        } else if (id == IdRes.TEXT_BODY) {
            color = ActivityUtils.getColor(view.getContext(), ColorRes.TEXT_PRIMARY);
            ((TextView) view).setTextColor(color);
        } else if (id == IdRes.TEXT_DYNAMIC) {
            color = ActivityUtils.getColor(view.getContext(), isDarkMode ? ColorRes.TEXT_ACCENT : ColorRes.TEXT_GRAY);
            ((TextView) view).setTextColor(color);
        } else if (id == IdRes.TEXT_HINT_FIXED) {
            color = ActivityUtils.getColor(view.getContext(), ColorRes.TEXT_GRAY);
            ((TextView) view).setTextColor(color);
        } else if (id == IdRes.BUTTON_ROUND_A) {
            // Both round buttons get a ripple with a 40 dp corner radius; A switches tint with
            // dark mode, B always uses the light tint.
            int radius = ScreenUtils.dpToPx(view.getContext(), 40.f);
            int tint = ActivityUtils.getColor(view.getContext(), isDarkMode ? ColorRes.BUTTON_TINT_DARK : ColorRes.BUTTON_TINT_LIGHT);
            ViewBackground.setBackground(view, DrawableUtils.createRoundRipple(tint, 654311423, radius));
        } else if (id == IdRes.BUTTON_ROUND_B) {
            int radius = ScreenUtils.dpToPx(view.getContext(), 40.f);
            int tint = ActivityUtils.getColor(view.getContext(), ColorRes.BUTTON_TINT_LIGHT);
            ViewBackground.setBackground(view, DrawableUtils.createRoundRipple(tint, 654311423, radius));
        } else if (id == IdRes.CARD_TOP) {
            int cardColor = (isDarkMode ? -12961214 : Color.WHITE);
            ((CardView) view).setCardBackgroundColor(cardColor);
        } else if (id == IdRes.CARD_WHITE) {
            ((CardView) view).setCardBackgroundColor(Color.WHITE);
        } else if (id == IdRes.ROUND_TOP_CORNERS) {
            int radius = ScreenUtils.dpToPx(view.getContext(), 12.f);
            GradientDrawable bg = new GradientDrawable();
            // GradientDrawable reads radii as x/y pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the two top corners are rounded.
            bg.setCornerRadii(new float[]{radius, radius, radius, radius, 0.f, 0.f, 0.f, 0.f});
            bg.setColor(isDarkMode ? -14408660 : -789258);
            view.setBackground(bg);
        } else if (id == IdRes.ROUND_VIEW) {
            ViewRoundHelper.setRoundCorner(view, ScreenUtils.dpToPx(view.getContext(), 12.f));
        }
    }

    /**
     * Dismiss failures are logged and swallowed, and the finally block clears currentDialog even
     * when dismiss throws or no dialog exists.
     */
    public static void dismissCurrent() {
        try {
            if (RateDialog.currentDialog != null) {
                RateDialog.currentDialog.dismiss();
            }
        } catch (Exception e) {
            AppLog.error("RateDialog", e);
        } finally {
            RateDialog.currentDialog = null;
        }
    }

    /**
     * action must be non-null: it runs directly on every path that shows nothing, including a
     * finishing or destroyed activity.
     */
    public static void show(Activity activity, DialogConfig dialogConfig, Runnable action, boolean showNative) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            action.run();
            return;
        }
        // Falls back to the plain native placement when RequestBuilder has no request for the exit
        // placement.
        String adType = "ADMOB_NATIVE_EXIT";
        if (RequestBuilder.findRequest("ADMOB_NATIVE_EXIT") == null) {
            adType = "ADMOB_NATIVE";
        }
        boolean hasAd = (AppSettings.getInstance().isAdReady(adType));
        // Starts a preload when the ad is not ready, so a later call may find it ready.
        if (!hasAd) AppSettings.getInstance().getAdCache().preload(adType);
        GiftManager giftMgr = BannerManager.getInstance().getGiftManager();
        // Ad ready with a gift gives GiftContentProvider, ad ready without one gives
        // AdContentProvider, gift only gives GiftOnlyContentProvider, and neither closes any
        // current dialog and runs action.
        GiftEntity gift = (GiftEntity) giftMgr.fetchGift(new GiftRequest(true));
        boolean hasGift = gift != null;
        if (hasAd || hasGift) {
            DialogContentProvider provider;
            if (hasAd) {
                provider = hasGift ? new GiftContentProvider(activity, adType, gift) : new AdContentProvider(activity, adType);
            } else {
                AppSettings.getInstance().getAdCache().preload(adType);
                provider = new GiftOnlyContentProvider(activity, gift);
            }
            // The previous dialog is dismissed before the new one is stored, so currentDialog
            // tracks only one dialog.
            RateDialog.dismissCurrent();
            RateDialog.currentDialog = new RateDialog(activity, dialogConfig, action, provider);
            // If the provider produced no view for the current orientation, the new dialog is
            // discarded and action runs instead.
            if (RateDialog.currentDialog.hasContent()) RateDialog.currentDialog.show();
            else {
                RateDialog.dismissCurrent();
                action.run();
            }
        } else {
            RateDialog.dismissCurrent();
            action.run();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration cfg) {
        // Clears the old body first so repeated configuration changes never stack views.
        configLayout.removeAllViews();
        View content = themeProvider.createView(ScreenUtils.getOrientation(cfg));
        if (content != null) {
            configLayout.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // Recolors from the parent of configLayout because the new body views are not yet
            // styled; headerView supplies the dark-mode state.
            applyColorsRecursive((ViewGroup) configLayout.getParent(), headerView.isDarkMode());
        }
        // The footer is hidden exactly when the provider returns null.
        ViewBackground.setHidden(footerView, content == null);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.RATE_DIALOG;
    }

    @Override
    protected int getBackgroundColor() {
        // Uses the same two values as the CARD_TOP styling in applyColorToView.
        return (headerView.isDarkMode() ? -12961214 : Color.WHITE);
    }

    @Override
    protected void onCreateContent(View root) {
        footerView = root.findViewById(IdRes.FOOTER_VIEW);
        configLayout = root.findViewById(IdRes.CONFIG_LAYOUT);
        configLayout.setOnConfigurationChangeListener(this);
        // Styles the static layout first; the next call then adds the body for the current
        // configuration and styles it too.
        applyColorsRecursive(rootView, headerView.isDarkMode());
        onConfigurationChanged(hostActivity.getResources().getConfiguration());
        root.findViewById(IdRes.BUTTON_CLOSE).setOnClickListener(this);
    }

    /**
     * True once onConfigurationChanged has added a body view.
     */
    public boolean hasContent() {
        return configLayout.getChildCount() > 0;
    }

    @Override
    public void onBackPressed() {
        // Does not call super: dismissCurrent closes the dialog and the action is posted with a 50
        // delay instead of running inline.
        RateDialog.dismissCurrent();
        BackgroundExecutor.getInstance().postDelayed(dismissAction, 50);
    }

    @Override
    public void onClick(View v) {
        if (IdRes.BUTTON_CLOSE == v.getId()) {
            RateDialog.dismissCurrent();
            BackgroundExecutor.getInstance().postDelayed(dismissAction, 50);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Records the dismissal and drops the static reference if it still points to this dialog.
        LockPrefs.onRateDialogDismissed();
        // The identity check keeps a late dismissal of an older dialog from clearing a newer
        // dialog that show has already stored.
        if (RateDialog.currentDialog == this) RateDialog.currentDialog = null;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        LockPrefs.onRateDialogShown();
    }
}
