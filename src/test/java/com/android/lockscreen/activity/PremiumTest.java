/*
 * Checks how a purchase recorded in BillingManager changes three screens: the preview's set button
 * for a premium skin, the remove-ads screen and the manage-subscription screen. Each test marks
 * the catalogue's first product as bought or not through setPurchased. setUp initialises the ad
 * SDK as the app's first start does. tearDown clears the purchase and AdManager's static
 * initialized flag, since both outlive a test.
 */
package com.android.lockscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.android.lockscreen.TestSupport.ASSET_SKIN;
import static com.android.lockscreen.TestSupport.assetSkin;
import static com.android.lockscreen.TestSupport.preview;
import static com.android.lockscreen.TestSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.ads.AdManager;
import app.resources2.ViewResIds;
import billing.BillingManager;
import com.android.common.activity.ManageSubscriptionActivity;
import com.android.common.activity.PreviewActivity;
import com.android.common.module.lock.LockWindowManager;
import products.ProductCatalog;
import res.Ids;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Premium: the purchase state of the billing stand-in feeds AdManager's premium flag, which gates
 * premium skins; the remove-ads and manage-subscription screens follow it.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * The id of the catalogue's first product, which every purchase toggle in these tests uses.
     */
    private final String yearly = ProductCatalog.getInstance().getProducts().getFirstProduct().getId();

    @Before
    public void setUp() {
        // As at the app's first start (WelcomeActivity -> BootCompletedHandler).
        AdManager.initAdSdk();
    }

    @After
    public void tearDown() {
        BillingManager.getInstance().setPurchased(yearly, false);
        // Resets the static flag so each test begins uninitialised before its own initAdSdk.
        ReflectionHelpers.setStaticField(AdManager.class, "initialized", false);
    }

    @Test
    public void premiumSkinOpensRemoveAdUntilPurchasedThenApplies() throws Exception {
        // A premium copy of the asset skin, opened in a preview on its own.
        ActivityController<PreviewActivity> c = preview(assetSkin(true));
        PreviewActivity activity = c.get();

        // Unpaid, the set button sends the user to RemoveAdActivity and the preview stays open.
        activity.findViewById(ViewResIds.previewSet).performClick();
        assertEquals(RemoveAdActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());

        BillingManager.getInstance().setPurchased(yearly, true);
        // After the purchase is recorded, the ad SDK still reports initialised.
        assertTrue(AdManager.isInitialized());
        activity.findViewById(ViewResIds.previewSet).performClick();
        // Paid, the set button starts no activity; instead it shows a dialog whose
        // apply-to-lock-screen button sets the wallpaper.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(ViewResIds.applyLockScreen).performClick();
        // waitFor idles the main looper, for up to 15 s, until the apply finishes the preview;
        // only then is the stored wallpaper read, and it must equal the asset skin's path.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(ASSET_SKIN, LockWindowManager.getSettings().getWallpaper());
        c.destroy();
    }

    @Test
    public void removeAdShowsCatalogueProductsAndBuyingWithoutStoreLeavesUnpaid() {
        ActivityController<RemoveAdActivity> c = Robolectric.buildActivity(RemoveAdActivity.class).setup();
        RemoveAdActivity activity = c.get();
        View first = activity.findViewById(Ids.removeAdFirstOption);
        View second = activity.findViewById(Ids.removeAdSecondOption);
        // The first option starts enabled and selected, its title and subtitle show the
        // catalogue's first product's texts, and restore is offered while unpaid.
        assertTrue(first.isEnabled() && first.isSelected());
        assertTrue(second.isEnabled());
        assertEquals("$9.99/year", ((TextView) first.findViewById(Ids.optionTitle)).getText().toString());
        assertEquals("$19.98", ((TextView) first.findViewById(Ids.optionSubtitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(Ids.removeAdRestore).getVisibility());

        second.performClick();
        // Selecting the second option deselects the first, so only one is selected at a time, and
        // the continue button shows.
        assertTrue(second.isSelected() && !first.isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(Ids.removeAdContinue).getVisibility());
        // Buying from this screen leaves isPremium false and the ad SDK reporting not initialised.
        activity.findViewById(Ids.removeAdPurchase).performClick();
        assertFalse(BillingManager.getInstance().isPremium());
        assertFalse(AdManager.isInitialized());

        // The banner and restore change with no pause or resume, so this screen follows the
        // purchase while it is showing.
        BillingManager.getInstance().setPurchased(yearly, true);
        assertEquals(View.VISIBLE, activity.findViewById(Ids.removeAdPremiumBanner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(Ids.removeAdRestore).getVisibility());

        activity.findViewById(Ids.removeAdPrivacy).performClick();
        // The privacy link opens a view intent on a page whose address ends in /AppPrivacy.html.
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("/AppPrivacy.html"));
        c.destroy();
    }

    @Test
    public void manageSubscriptionRowsFollowPurchaseAndTextsToggle() {
        ActivityController<ManageSubscriptionActivity> c = Robolectric.buildActivity(ManageSubscriptionActivity.class).setup();
        ManageSubscriptionActivity activity = c.get();
        // Unpaid, only the upgrade row shows, and plan one's text starts shown.
        assertEquals(View.VISIBLE, activity.findViewById(ViewResIds.upgradeRow).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewResIds.subscribedRow).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(ViewResIds.planOneText).getVisibility());
        // Each plan icon toggles its own text: plan two's hidden text appears, and plan one's
        // shown text hides.
        activity.findViewById(ViewResIds.planTwoIcon).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(ViewResIds.planTwoText).getVisibility());
        activity.findViewById(ViewResIds.planOneIcon).performClick();
        assertEquals(View.GONE, activity.findViewById(ViewResIds.planOneText).getVisibility());

        BillingManager.getInstance().setPurchased(yearly, true);
        // Unlike the remove-ads screen, the rows here are checked after a pause and resume, which
        // gives the screen a resume after the purchase is recorded.
        c.pause().resume();
        assertEquals(View.GONE, activity.findViewById(ViewResIds.upgradeRow).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(ViewResIds.subscribedRow).getVisibility());
        c.destroy();
    }
}
