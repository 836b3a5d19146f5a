/*
 * Chooses unlock style objects and caches the lock settings they depend on. A three-state int
 * caches whether the pin-or-pattern setting is off. isFlagEnabled and isFlagDisabled read it
 * lazily, and setFlag overwrites it. Two string caches hold the pin style code and the pattern
 * style code, loaded from LockScreenSettings on demand and written through by their setters.
 * createCloudProvider and createStorageProvider map a four-digit code to an ImageStyle or
 * CircleStyle built on the application context, falling back to a light style.
 */
package app.permission2;

import android.app.Application;
import android.text.TextUtils;

import common.AppContext;

import app.lockscreen2.LockScreenSettings;

import app.keypad.style.NoOverlayStyle1;
import app.keypad.style.NoOverlayStyle2;
import app.keypad.style.NoOverlayStyle3;
import app.keypad.style.NoOverlayStyle4;
import app.keypad.style.NoOverlayStyle5;
import app.keypad.style.NoOverlayStyle6;
import app.keypad.style.NoOverlayStyle7;
import app.keypad.style.NoOverlayStyle8;
import app.keypad.style.NoOverlayStyle9;
import app.keypad.style.NoOverlayStyle10;
import app.keypad.style.NumberStyle;
import app.keypad.style.NumberStyle12;
import app.keypad.style.NumberStyle13;
import app.keypad.style.NumberStyle14;
import app.keypad.style.NumberStyle15;
import app.keypad.style.NumberStyle16;
import app.keypad.style.NumberStyle17;
import app.keypad.style.NumberStyle18;
import app.keypad.style.NumberStyle19;
import app.keypad.style.NumberStyle20;
import app.keypad.style.NumberStyle21;
import app.keypad.style.NumberStyle22;
import app.keypad.style.TranslucentScaledStyle;
import app.keypad.style.ScaledSizeStyle1;
import app.keypad.style.ScaledSizeStyle2;
import app.keypad.style.ScaledSizeStyle3;
import app.keypad.style.ScaledSizeStyle4;
import app.keypad.style.ScaledSizeStyle5;
import app.keypad.style.ScaledSizeStyle6;
import app.keypad.style.ScaledSizeStyle7;
import app.keypad.style.ScaledSizeStyle8;
import app.keypad.style.ScaledSizeStyle9;
import app.keypad.style.ScaledSizeStyle10;
import app.keypad.style.ScaledSizeStyle11;
import app.keypad.style.ScaledSizeStyle12;
import app.keypad.style.ScaledSizeStyle13;
import app.keypad.style.ScaledSizeStyle14;
import app.keypad.style.ScaledSizeStyle15;
import app.keypad.style.ScaledSizeStyle16;
import app.keypad.style.ScaledSizeStyle17;
import app.keypad.style.ScaledSizeStyle18;
import app.keypad.style.ScaledSizeStyle19;
import app.keypad.style.PatternStyle;
import app.keypad.style.PatternStyle1;
import app.keypad.style.PatternStyle2;
import app.keypad.style.PatternStyle3;

import pattern.style.CircleStyle;
import pattern.style.ImageStyle;
import pattern.style.LightCircleStyle;
import pattern.style.LightImageStyle;

public abstract class ProviderFactory {


    /**
     * cached is -1 until the first read, then 1 when the stored pin-or-pattern setting is false
     * and 0 when it is true. This method therefore returns true exactly when that setting was
     * true. Changes to the setting made outside setFlag are not seen once loaded.
     */
    public static boolean isFlagDisabled() {
        if (cached == -1) {
            boolean isCloud = !LockScreenSettings.getInstance().isPinOrPattern();
            cached = isCloud ? 1 : 0;
        }
        return cached == 0;
    }

    /**
     * The inverse of isFlagDisabled over the same cached value, loaded the same way on first use.
     */
    public static boolean isFlagEnabled() {
        if (cached == -1) {
            boolean isCloud = !LockScreenSettings.getInstance().isPinOrPattern();
            cached = isCloud ? 1 : 0;
        }
        return cached != 0;
    }

    /**
     * Static initializers run before any static method, so this is -1 on the first call even
     * though it is declared below those methods.
     */
    private static int cached = -1;

    public static void setFlag(boolean enabled) {
        // Uses the same mapping as the lazy load, so setFlag(true) makes isFlagDisabled true and
        // isFlagEnabled false. It then persists the setting.
        cached = !enabled ? 1 : 0;
        LockScreenSettings.getInstance().setPinOrPattern(enabled);
    }

    private static String cachedTypeCode;

    public static ImageStyle createCloudProvider(boolean designEnabled) {
        // With designEnabled false, or a code outside "0001" to "0022", the light image style is
        // returned. Codes "0001" to "0010" give NoOverlayStyle1 to 10, "0011" gives NumberStyle,
        // and "0012" to "0022" give NumberStyle12 to 22; for example, "0015" gives NumberStyle15.
        if (designEnabled) {
            String typeCode = getTypeCode();
            Application context = AppContext.getInstance().getApplication();
            // A switch on a null String throws NullPointerException, so a null code (after
            // setTypeCode(null)) falls through to the default style.
            switch (typeCode == null ? "" : typeCode) {
                case "0001":
                    return new NoOverlayStyle1(context);
                case "0002":
                    return new NoOverlayStyle2(context);
                case "0003":
                    return new NoOverlayStyle3(context);
                case "0004":
                    return new NoOverlayStyle4(context);
                case "0005":
                    return new NoOverlayStyle5(context);
                case "0006":
                    return new NoOverlayStyle6(context);
                case "0007":
                    return new NoOverlayStyle7(context);
                case "0008":
                    return new NoOverlayStyle8(context);
                case "0009":
                    return new NoOverlayStyle9(context);
                case "0010":
                    return new NoOverlayStyle10(context);
                case "0011":
                    return new NumberStyle(context);
                case "0012":
                    return new NumberStyle12(context);
                case "0013":
                    return new NumberStyle13(context);
                case "0014":
                    return new NumberStyle14(context);
                case "0015":
                    return new NumberStyle15(context);
                case "0016":
                    return new NumberStyle16(context);
                case "0017":
                    return new NumberStyle17(context);
                case "0018":
                    return new NumberStyle18(context);
                case "0019":
                    return new NumberStyle19(context);
                case "0020":
                    return new NumberStyle20(context);
                case "0021":
                    return new NumberStyle21(context);
                case "0022":
                    return new NumberStyle22(context);
            }
        }
        // Reached by every unmatched code, since the switch has no default.
        return new LightImageStyle(AppContext.getInstance().getApplication());
    }

    public static String getTypeCode() {
        // Only a non-empty value stays cached; while the cache is null or empty, every call reads
        // the stored pin style name again.
        if (TextUtils.isEmpty(cachedTypeCode)) {
            cachedTypeCode = LockScreenSettings.getInstance().getPinStyleName();
        }
        return cachedTypeCode;
    }

    private static String cachedVariantCode;

    public static CircleStyle createStorageProvider(boolean designEnabled) {
        // "0001" gives TranslucentScaledStyle. "0002" to "0012" give ScaledSizeStyle1 to 11, one
        // less than the code, so "0005" gives ScaledSizeStyle4. "0013" to "0016" give
        // PatternStyle, then PatternStyle1 to 3. "0017" to "0024" give ScaledSizeStyle12 to 19.
        if (designEnabled) {
            String variantCode = getVariantCode();
            Application context = AppContext.getInstance().getApplication();
            // Null becomes the empty string so the switch cannot throw and the light circle style
            // is used.
            switch (variantCode == null ? "" : variantCode) {
                case "0001":
                    return new TranslucentScaledStyle(context);
                case "0002":
                    return new ScaledSizeStyle1(context);
                case "0003":
                    return new ScaledSizeStyle2(context);
                case "0004":
                    return new ScaledSizeStyle3(context);
                case "0005":
                    return new ScaledSizeStyle4(context);
                case "0006":
                    return new ScaledSizeStyle5(context);
                case "0007":
                    return new ScaledSizeStyle6(context);
                case "0008":
                    return new ScaledSizeStyle7(context);
                case "0009":
                    return new ScaledSizeStyle8(context);
                case "0010":
                    return new ScaledSizeStyle9(context);
                case "0011":
                    return new ScaledSizeStyle10(context);
                case "0012":
                    return new ScaledSizeStyle11(context);
                case "0013":
                    return new PatternStyle(context);
                case "0014":
                    return new PatternStyle1(context);
                case "0015":
                    return new PatternStyle2(context);
                case "0016":
                    return new PatternStyle3(context);
                case "0017":
                    return new ScaledSizeStyle12(context);
                case "0018":
                    return new ScaledSizeStyle13(context);
                case "0019":
                    return new ScaledSizeStyle14(context);
                case "0020":
                    return new ScaledSizeStyle15(context);
                case "0021":
                    return new ScaledSizeStyle16(context);
                case "0022":
                    return new ScaledSizeStyle17(context);
                case "0023":
                    return new ScaledSizeStyle18(context);
                case "0024":
                    return new ScaledSizeStyle19(context);

            }
        }
        // Used when design is off or the code matches no case.
        return new LightCircleStyle(AppContext.getInstance().getApplication());
    }

    public static String getVariantCode() {
        // Reloaded from settings whenever the cache is null or empty, as in getTypeCode.
        if (TextUtils.isEmpty(cachedVariantCode)) {
            cachedVariantCode = LockScreenSettings.getInstance().getPatternStyleName();
        }
        return cachedVariantCode;
    }

    public static void setVariantCode(String variantCode) {
        // Cache first, then persist, so the next getVariantCode returns this value without reading
        // settings unless it is null or empty.
        cachedVariantCode = variantCode;
        LockScreenSettings.getInstance().setPatternStyleName(variantCode);
    }

    public static void setTypeCode(String styleCode) {
        // Same cache-then-persist order as setVariantCode, applied to the pin style code.
        cachedTypeCode = styleCode;
        LockScreenSettings.getInstance().setPinStyleName(styleCode);
    }
}
