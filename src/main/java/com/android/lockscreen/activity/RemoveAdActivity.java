/*
 * A paywall screen offering two ad-removal products as selectable option cards, with banners that
 * switch on premium status, a restore link, a purchase button and links to the terms and privacy
 * pages. initView wires the views, asks BillingManager to restore purchases, registers this
 * activity as a billing listener and seeds both cards through onPurchaseUpdate from any product
 * details already held. Each later update refreshes the banners, binds the matching card by
 * product id and recomputes the restore link and continue button. The two AdOptionHolders keep
 * their state in their container views: enabled means the product is loaded, selected means the
 * card is chosen. onDestroy removes the listener registered here.
 */
package com.android.lockscreen.activity;

import utils.AttrUtil;
import app.util.ScreenUtils;
import utils.DrawableUtils;
import utils.StatusBarUtils;
import app.util.ViewBackground;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import billing.BillingListener;
import billing.BillingManager;
import billing.ProductInfo;

import com.android.ijoysoftlib.base.BaseActivity;
import com.prisario.privacy.PrivacyPolicyActivity;

import config.AppState;
import config.PolicyUrls;

import java.util.Locale;

import policy.PolicyParams;

import products.ProductCatalog;

import res.Attrs;
import res.Ids;
import res.Layouts;
import res.Strings;

public class RemoveAdActivity extends BaseActivity implements
        View.OnClickListener, BillingListener {

    private View freeBanner;
    private View premiumBanner;
    private View continueButton;

    private AdOptionHolder firstOption;
    private AdOptionHolder secondOption;
    private View restoreView;
    private TextView purchaseButton;

    public static void start(Context context) {
        Intent intent = new Intent(context, RemoveAdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean useDefaultStyle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return Layouts.activityRemoveAd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppState.setEnabled(false);
        setStatusBarPadding(false);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setupWindow(this);
        View rootView = getWindow().getDecorView();
        // Immersive fullscreen without navigation bar
        rootView.setSystemUiVisibility(rootView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        ImageView backView = findViewById(Ids.removeAdBack);
        // Dark translucent ripple background; a click goes through onBackPressed like the system
        // back key.
        ViewBackground.setBackground(backView, DrawableUtils.createColorRipple((int) 0X99000000, (int) 0X26FFFFFF));
        backView.setOnClickListener(v -> onBackPressed());
        restoreView = findViewById(Ids.removeAdRestore);
        restoreView.setOnClickListener(this);

        purchaseButton = findViewById(Ids.removeAdPurchase);
        ViewBackground.setBackground(purchaseButton, createButtonBackground());
        purchaseButton.setOnClickListener(this);

        freeBanner = findViewById(Ids.removeAdFreeBanner);
        // The free banner becomes INVISIBLE rather than GONE, so it keeps its layout space for
        // premium users while the premium banner appears.
        freeBanner.setVisibility(BillingManager.getInstance().isPremium() ? View.INVISIBLE : View.VISIBLE);
        premiumBanner = findViewById(Ids.removeAdPremiumBanner);
        premiumBanner.setVisibility(BillingManager.getInstance().isPremium() ? View.VISIBLE : View.GONE);

        continueButton = findViewById(Ids.removeAdContinue);

        // Only the first card gets an extra view, so it alone shows the struck-through subtitle
        // and starts chosen; the second starts unchosen.
        firstOption = new AdOptionHolder(
                findViewById(Ids.removeAdFirstOption), findViewById(Ids.removeAdFirstOptionExtra));
        secondOption = new AdOptionHolder(
                findViewById(Ids.removeAdSecondOption), null);

        firstOption.container.setOnClickListener(this);
        secondOption.container.setOnClickListener(this);

        findViewById(Ids.removeAdTerms).setOnClickListener(this);
        findViewById(Ids.removeAdPrivacy).setOnClickListener(this);

        BillingManager.getInstance().restorePurchases();
        BillingManager.getInstance().getListeners().addListener(this);

        // Seeds the cards from cached details, second product then first; the status argument is
        // ignored by onPurchaseUpdate, and a null product only refreshes banners and buttons.
        String secondProductId = ProductCatalog.getInstance().getProducts().getSecondProduct().getId();
        onPurchaseUpdate(3,
                BillingManager.getInstance().getProduct(secondProductId));
        String firstProductId = ProductCatalog.getInstance().getProducts().getFirstProduct().getId();
        onPurchaseUpdate(3,
                BillingManager.getInstance().getProduct(firstProductId));
    }

    /**
     * Horizontal two-colour gradient with 10dp corners, wrapped in a dark ripple for touch
     * feedback.
     */
    private Drawable createButtonBackground() {
        Drawable src = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0XFF28F29C, 0XFF00CBFB});
        ((GradientDrawable) src).setCornerRadius(ScreenUtils.dpToPx(this, 10f));
        return DrawableUtils.addRipple(src, 0X26000000);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Ids.removeAdRestore) {
            BillingManager.getInstance().restorePurchases();
        } else if (id == Ids.removeAdTerms) {
            PolicyParams params = new PolicyParams()
                    .setAssetName("Terms_of_use.html")
                    .setAssetNameCn("Terms_of_use_cn.html")
                    .setUrl(PolicyUrls.getTermsUrl())
                    .setUrlCn(PolicyUrls.getTermsUrlCn()).setTitleBackground(null)
                    .setTitleColor(-1)
                    .setBackground(null)
                    .setBackgroundColor(0XDE000000)
                    .setTitle(getString(Strings.termsOfUse));
            PrivacyPolicyActivity.open(this, params);
        } else if (id == Ids.removeAdPrivacy) {
            PolicyParams params = new PolicyParams()
                    .setAssetName("AppPrivacy.html")
                    .setAssetNameCn("AppPrivacy_cn.html")
                    .setUrl(PolicyUrls.getPrivacyUrl())
                    .setUrlCn(PolicyUrls.getPrivacyUrlCn()).setTitleBackground(null)
                    .setTitleColor(-1)
                    .setBackground(null)
                    .setBackgroundColor(0XDE000000)
                    .setTitle(getString(Strings.privacyPolicy));
            PrivacyPolicyActivity.open(this, params);
        } else if (v.getTag() == firstOption) {
            // Tapping the already chosen card does nothing; otherwise the other card is cleared so
            // one choice remains.
            if (firstOption.isChosen()) {
                return;
            }
            firstOption.setChosen(true);
            secondOption.setChosen(false);
            updateContinueButton();
        } else if (v.getTag() == secondOption) {
            if (secondOption.isChosen()) {
                return;
            }
            firstOption.setChosen(false);
            secondOption.setChosen(true);
            updateContinueButton();
        } else if (v == purchaseButton) {
            String productId;
            String secondProductId = ProductCatalog.getInstance().getProducts().getSecondProduct().getId();
            String firstProductId = ProductCatalog.getInstance().getProducts().getFirstProduct().getId();
            // A product is bought only if the chosen card is also enabled, meaning its details
            // have loaded; with neither card both enabled and chosen, the tap is ignored.
            if (firstOption.container.isEnabled() && firstOption.isChosen()) {
                productId = firstProductId;
                BillingManager.getInstance().purchase(this, productId);
            } else if (secondOption.container.isEnabled() && secondOption.isChosen()) {
                productId = secondProductId;
                BillingManager.getInstance().purchase(this, productId);
            }
        }
    }

    /**
     * Wraps one option card; container enabled is read as available and container selected as
     * chosen.
     */
    private static final class AdOptionHolder {

        private final View container;
        private final View extraView;
        private final ProgressBar progressBar;
        private final TextView title;
        private final TextView subtitle;
        private final ImageView icon;
        private final boolean hasExtraView;

        public AdOptionHolder(View container, View extraView) {
            this.container = container;
            this.container.setTag(this);
            this.extraView = extraView;

            icon = container.findViewById(Ids.optionIcon);
            title = container.findViewById(Ids.optionTitle);
            subtitle = container.findViewById(Ids.optionSubtitle);
            // Strike-through is set once here, so any text later put in the subtitle is drawn
            // crossed out.
            subtitle.setPaintFlags(subtitle.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
            progressBar = container.findViewById(Ids.optionProgress);

            hasExtraView = this.extraView != null;
            ViewBackground.setBackground(container, createBackground(container.getContext()));

            // Cards start disabled, with the loading state shown, until a loaded product is bound.
            setChosen(hasExtraView);
            setReady(true);
        }

        boolean isAvailable() {
            return container.isEnabled();
        }

        boolean isChosen() {
            return container.isSelected();
        }

        /**
         * Rounded 10dp shapes with a 1dp theme-coloured stroke and a fill of that colour at alpha
         * 0x1A, combined by DrawableUtils into a selection-dependent drawable.
         */
        private Drawable createBackground(Context context) {
            int radius = ScreenUtils.dpToPx(context, 10f);
            int height = ScreenUtils.dpToPx(context, 1f);
            int color = AttrUtil.getColor(context, Attrs.themeColor);
            Drawable topLayer = DrawableUtils.createStrokeRipple(radius, height,
                    color, ColorUtils.setAlphaComponent(color, 0X1A), 0X26FFFFFF);
            float cornerRadius = radius;
            return DrawableUtils.createSelectedDrawable(
                    DrawableUtils.createRoundRipple(0XFF1F1F28, 0X26FFFFFF, cornerRadius),
                    topLayer,
                    DrawableUtils.createRoundDrawable(cornerRadius,
                            0XFF1F1F28));
        }

        /**
         * Invalid items are ignored; the title becomes price, slash and the lower-cased period
         * string for this card, e.g. "$4.99/month" when the store price is "$4.99".
         */
        public void bindItem(Context context,
                             ProductInfo item) {
            if (!item.isValid()) {
                return;
            }
            String adsString;
            if (hasExtraView) {
                adsString = context.getString(Strings.firstOptionPeriod).toLowerCase();
            } else {
                adsString = context.getString(Strings.secondOptionPeriod).toLowerCase();
            }
            if (item.getPrice() != null) {
                this.title.setText(new StringBuilder()
                        .append(item.getPrice()).append('/').append(adsString));
            }

            if (hasExtraView) {
                // Twice the price in micros, shown struck through
                float subtitleString = item.getPriceMicros() / 1000f / 1000 * 2;
                this.subtitle.setText(new StringBuilder()
                        .append(item.getCurrencySymbol() != null ? item.getCurrencySymbol() : "")
                        .append(String.format(Locale.ENGLISH, "%.2f", subtitleString)));
            }
            // Only a loaded item ends the loading state and enables the card; otherwise it stays
            // disabled.
            if (item.isLoaded()) {
                setReady(false);
            }
        }

        /**
         * With ready true the card is disabled, so isAvailable is false and purchase skips it; the
         * content views and the progress bar get opposite flags, and the subtitle is also flagged
         * whenever the card has no extra view.
         */
        public void setReady(boolean ready) {
            ViewBackground.setHidden(icon, ready);
            ViewBackground.setHidden(title, ready);
            ViewBackground.setInvisible(subtitle, ready || !hasExtraView);
            if (extraView != null) {
                ViewBackground.setHidden(extraView, ready);
            }
            ViewBackground.setInvisible(progressBar, !ready);
            container.setEnabled(!ready);
        }

        public void setChosen(boolean chosen) {
            container.setSelected(chosen);
            // The icon mirrors the selected state so a state-based icon drawable can follow the
            // choice.
            icon.setSelected(chosen);
        }
    }

    private void updateContinueButton() {
        // Visible only when the second card is both loaded and chosen; INVISIBLE keeps its layout
        // space.
        if (secondOption.isAvailable() && secondOption.isChosen()) {
            continueButton.setVisibility(View.VISIBLE);
        } else {
            continueButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called for each product update; purchase is null while the store has no details of it.
     */
    @Override
    public void onPurchaseUpdate(int status, ProductInfo purchase) {
        // Runs for every update regardless of status, so premium changes are reflected even when
        // purchase is null.
        freeBanner.setVisibility(BillingManager.getInstance().isPremium()
                ? View.INVISIBLE : View.VISIBLE);
        premiumBanner.setVisibility(BillingManager.getInstance().isPremium()
                ? View.VISIBLE : View.GONE);
        String secondProductId = ProductCatalog.getInstance().getProducts().getSecondProduct().getId();
        String firstProductId = ProductCatalog.getInstance().getProducts().getFirstProduct().getId();
        if (purchase == null) {
            // The store has no details of this product yet: only the banners and buttons refresh.
        } else if (secondProductId.equals(purchase.getProductId())) {
            secondOption.bindItem(this, purchase);
        } else if (firstProductId.equals(purchase.getProductId())) {
            firstOption.bindItem(this, purchase);
        }
        // The restore link appears only when at least one card has loaded and the user is not
        // premium.
        if (secondOption.isAvailable() || firstOption.isAvailable()) {
            restoreView.setVisibility(BillingManager.getInstance().isPremium()
                    ? View.GONE
                    : View.VISIBLE);
        } else {
            restoreView.setVisibility(View.GONE);
        }
        updateContinueButton();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the shared BillingManager stops calling back into
        // this activity.
        BillingManager.getInstance().getListeners().removeListener(this);
        super.onDestroy();
    }
}
