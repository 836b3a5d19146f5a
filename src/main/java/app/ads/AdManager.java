/*
 * Drives the app's ad lifecycle through static methods: initAdSdk builds the SDK configuration
 * from the registry's sources and registers a listener, initAds loads the default banner and
 * configures native, interstitial, blocking, activity and display settings, and the show methods
 * present single placements. The static flag initialized is shared by these paths. It starts from
 * the SDK's enabled state, becomes true on the first loaded-ad event, and then decides banner and
 * native preloading in later initAds calls. The three interstitial show methods run their callback
 * themselves when ads are unavailable or showing throws, so callers get control back on those
 * paths.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import app.adcore.AdLoadConfig;
import app.adcore.AppSettings;

import app.adsettings.ActivitySettings;
import app.adsettings.AdBlockSettings;
import app.adsettings.AdDisplaySettings;
import app.adsettings.DialogConfig;
import app.adsettings.InterstitialSettings;
import app.adsettings.NativeAdSettings;

import app.appwall.AppWall;
import app.appwall.AppWallConfig;
import app.appwall.AppWallListener;

import app.banner.BannerConfig;
import app.banner.BannerManager;

import app.dialog2.RateDialogHelper;

import org.greenrobot.eventbus.EventBus;

import app.interstitial.ExtendedSettings;
import app.interstitial.InterstitialOptions;
import app.interstitial.SettingsSource;

import app.notification.NotificationEvent;

import app.position.AdPosition;

import app.registry.AdRegistry;

import app.sdk.AdConfig;
import app.sdk.AdInfo;
import app.sdk.AdListener;
import app.sdk.AdSdk;
import app.sdk.AdSource;

import skin.ThemeManager;

import common.AppContext;
import util.AppLog;
import util.FileUtils;
import app.util.ImagePicker;
import app.util.LoadTimer;

import java.util.List;

public abstract class AdManager {
    /**
     * Set from AdSdk.isEnabled in initAdSdk and to true by adListener; once true, initAds passes
     * preload false for the banner and native settings, except that the one special-cased package
     * always preloads native ads.
     */
    private static boolean initialized;
    /**
     * One-shot flag read by showRestartGift: set through setRestartGiftPending and cleared just
     * before the gift dialog is shown.
     */
    private static boolean restartGiftPending = false;

    private static final AdListener adListener = new AdListener() {
        @Override
        public void onAdEvent(int id, AdInfo adInfo) {
            // Acts only on the first loaded ad seen while initialized is false; after that the
            // flag stays true and every later event is ignored.
            if (!initialized) {
                if (adInfo.isLoaded()) {
                    initialized = true;
                    releaseAds();
                    EventBus.getDefault().post(new NotificationEvent());
                }
            }
        }
    };

    public static void showAppWall(Activity activity) {
        AppWallConfig config = new AppWallConfig().setShowBack(true).setListener(new AppWallListener() {
            @Override
            public void onAction(int type) {
                // Type 0 opens the app wall only when FileUtils reports free space above
                // 2147483648 (2^31); type 1 exits the app; any other type does nothing.
                if (type == 0) {
                    if (FileUtils.getFreeSpace(AppContext.getInstance().getContext()) > 2147483648L) {
                        AppSettings.getInstance().openAppWall();
                    }
                } else if (type == 1) {
                    AppContext.getInstance().exitApp();
                }
            }
        });
        AppWall.show(activity, config);
    }

    /**
     * Releases the SDK held by AppSettings, then the BannerManager's resources; adListener also
     * calls this on the first loaded ad.
     */
    public static void releaseAds() {
        AppSettings.getInstance().releaseSdk();
        BannerManager.getInstance().release();
    }

    public static void showRatingDialog(Activity activity) {
        boolean dark = ThemeManager.getInstance().getCurrentTheme().isDark();
        // The header is shown only under a dark theme, and the completion callback passed to the
        // helper does nothing.
        DialogConfig config = new DialogConfig().setShowHeader(dark);
        RateDialogHelper.showRateDialog(activity, config, false, false, (first, second) -> {
        });
    }

    /**
     * Banner loading and SDK setup run only when AppSettings reports ads as not yet available;
     * otherwise only the debug timing log runs. cls becomes the activity class in
     * ActivitySettings.
     */
    public static void initAds(Context context, Class cls, String packageName) {
        // For this one package name, the banner is never preloaded and native ads are always
        // preloaded, whatever initialized holds.
        boolean isToolLocker = "tool.keypad.locker.lockscreen".equals(packageName);
        if (!AppSettings.getInstance().isAdsAvailable()) {
            if (AppLog.debug) {
                LoadTimer.start();
            }
            if (isToolLocker) {
                BannerConfig bannerConfig = new BannerConfig().setAutoRefresh(false).setPreload(false).setPosition(AdPosition.DEFAULT);
                BannerManager.getInstance().loadBanner(context, bannerConfig);
            } else {
                // Other packages preload the banner only while initialized is false, that is
                // before the first loaded-ad event or an enabled SDK.
                BannerConfig bannerConfig = new BannerConfig().setAutoRefresh(false).setPreload(!initialized).setPosition(AdPosition.DEFAULT);
                BannerManager.getInstance().loadBanner(context, bannerConfig);
            }
            // Copied into a final local so the anonymous native callback can read it; a later
            // change to initialized does not alter this configuration.
            final boolean shouldPreload = isToolLocker || !initialized;
            AdLoadConfig config = new AdLoadConfig()
                .setNativeConfig(new ImagePicker.ImagePickerCallback() {
                    @Override
                    public void accept(Object value) {
                        // Each callback receives its settings as Object and casts it, so
                        // AdLoadConfig must pass the matching settings type or a
                        // ClassCastException follows.
                        configure((NativeAdSettings) value);
                    }

                    public void configure(NativeAdSettings settings) {
                        settings.setPreload(shouldPreload)
                            .setNativeSlot(6, true)
                            .setNativeSlot(4, true)
                            .setNativeSlot(2, true);
                    }
                })
                .setInterstitialConfig(new ImagePicker.ImagePickerCallback() {
                    @Override
                    public void accept(Object value) {
                        configure((InterstitialSettings) value);
                    }

                    public void configure(InterstitialSettings settings) {
                        settings.setTimeout(5000L);
                    }
                })
                .setAdBlockConfig(new ImagePicker.ImagePickerCallback() {
                    @Override
                    public void accept(Object value) {
                        configure((AdBlockSettings) value);
                    }

                    public void configure(AdBlockSettings settings) {
                        // The four placements are blocked only when free space exceeds the same
                        // 2147483648 threshold as showAppWall; otherwise this callback blocks
                        // nothing.
                        if (FileUtils.getFreeSpace(AppContext.getInstance().getContext()) > 2147483648L) {
                            settings.blockAd("ADMOB_BANNER");
                            settings.blockAd("ADMOB_INTERSTITIAL_FEATURES");
                            settings.blockAd("ADMOB_NATIVE");
                            settings.blockAd("ADMOB_VIDEO_REWARD");
                        }
                    }
                })
                .setActivityConfig(new ImagePicker.ImagePickerCallback() {
                    @Override
                    public void accept(Object value) {
                        configure((ActivitySettings) value);
                    }

                    public void configure(ActivitySettings settings) {
                        settings.setActivityClass(cls);
                    }
                })
                .setDisplayConfig(new ImagePicker.ImagePickerCallback() {
                    @Override
                    public void accept(Object value) {
                        configure((AdDisplaySettings) value);
                    }

                    public void configure(AdDisplaySettings settings) {
                        settings.setDisplayMode(5);
                    }
                });
            AppSettings.getInstance().initSdk(context, config);
        }
        // In debug builds, logs AppSettings' init statistics and the time measured since
        // LoadTimer.start.
        if (AppLog.debug) {
            AppSettings.getInstance().logInitStats();
            LoadTimer.logElapsed("JaneDoeLog \u5e7f\u544a\u521d\u59cb\u5316\u65f6\u95f4");
        }
    }

    /**
     * Returns at once when the SDK is already ready, so the config build, the initialized update
     * and the listener registration happen only on calls made before readiness.
     */
    public static void initAdSdk() {
        if (AdSdk.getInstance().isReady()) {
            return;
        }

        AdConfig config = AdConfig.create();
        // Every registry source is added in list order; an empty list yields a config with no
        // sources.
        List<AdSource> sources = AdRegistry.getInstance().getConfig().getSources();
        for (AdSource source : sources) {
            config.addSource(source);
        }

        AdSdk sdk = AdSdk.getInstance();
        sdk.init(config);
        initialized = AdSdk.getInstance().isEnabled();
        // Registered after the flag is set, so its first-load handling applies only when isEnabled
        // returned false.
        AdSdk.getInstance().getListenerRegistry().register(adListener);
    }

    public static boolean isInitialized() {
        return initialized;
    }


    public static void setRestartGiftPending(boolean pending) {
        restartGiftPending = pending;
    }


    /**
     * Shows the main interstitial as cancelable and hands onClosed to it; if ads are unavailable
     * or showAdPlacement throws, onClosed runs directly instead, and a null onClosed is skipped.
     */
    public static void showInterstitialMain(Activity activity, Runnable onClosed) {
        if (AppSettings.getInstance().isAdsAvailable()) {
            try {
                AppSettings.getInstance().showAdPlacement(
                    "ADMOB_INTERSTITIAL_MAIN",
                    new InterstitialOptions(activity)
                        .setCancelable(true)
                        .setOnClosed(onClosed)
                );
            } catch (Exception e) {
                if (onClosed != null) {
                    onClosed.run();
                }
            }
        } else if (onClosed != null) {
            onClosed.run();
        }
    }

    /**
     * Shows the exit placement with a footer and no header. setAdBlocked(false) runs after a
     * normal show and in the catch block, so the flag is cleared on both paths, but it is left
     * alone when ads are unavailable.
     */
    public static void showExitInterstitial(Activity activity, Runnable onClosed) {
        if (AppSettings.getInstance().isAdsAvailable()) {
            try {
                DialogConfig config = new DialogConfig().setShowHeader(false).setShowFooter(true);
                SettingsSource source = new SettingsSource(activity)
                    .setDialogConfig(config)
                    .setOnClosed(onClosed);
                AppSettings.getInstance().showAdPlacement("ADMOB_INTERSTITIAL_EXIT", source);
                AppSettings.getInstance().setAdBlocked(false);
            } catch (Exception e) {
                AppSettings.getInstance().setAdBlocked(false);
                if (onClosed != null) {
                    onClosed.run();
                }
            }
        } else if (onClosed != null) {
            onClosed.run();
        }
    }

    /**
     * Shows the features placement with display time 5 and hands onFinished to it; onFinished runs
     * directly when ads are unavailable or the call throws.
     */
    public static void showFeaturesInterstitial(Activity activity, boolean isBlocked, int unused, Runnable onFinished) {
        if (AppSettings.getInstance().isAdsAvailable()) {
            try {
                AppSettings.getInstance().showAdPlacement(
                    "ADMOB_INTERSTITIAL_FEATURES",
                    new ExtendedSettings(activity, "none").setDisplayTime(5).setOnFinished(onFinished)
                );
            } catch (Exception e) {
                if (onFinished != null) {
                    onFinished.run();
                }
            }
        } else if (onFinished != null) {
            onFinished.run();
        }
    }

    public static void showFeaturesInterstitialFor(Activity activity, boolean isVip, Runnable onFinished) {
        showFeaturesInterstitial(activity, isVip, isVip ? 3 : 2, onFinished);
    }

    /**
     * Same as showRestartGift with no completion callback.
     */
    public static void showRestartGiftDialog(Activity activity) {
        showRestartGift(activity, null);
    }

    /**
     * With ads available the gift dialog shows only while restartGiftPending is true, and
     * onComplete is not run when it is false; without ads onComplete runs directly if non-null.
     */
    public static void showRestartGift(Activity activity, Runnable onComplete) {
        if (AppSettings.getInstance().isAdsAvailable()) {
            if (restartGiftPending) {
                AppLog.info("JaneDoeLog", "ADManager : showRestartGiftDialog");
                // Cleared before showing, so each setRestartGiftPending(true) allows at most one
                // gift dialog.
                restartGiftPending = false;
                AppSettings.getInstance().showGiftDialog(activity, onComplete);
            }
        } else if (onComplete != null) {
            onComplete.run();
        }
    }

}
