package com.android.lockscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.ads.AdManager;
import app.resources2.ViewResIds;
import billing.BillingManager;
import com.android.common.activity.ManageSubscriptionActivity;
import com.android.common.activity.PreviewActivity;
import com.android.common.module.lock.LockWindowManager;
import com.android.ijoysoftlib.entity.SkinInfo;
import common.AppContext;
import products.ProductCatalog;
import res.Ids;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Premium: the purchase state of the billing stand-in feeds AdManager's premium flag, which gates
 * premium skins; the remove-ads and manage-subscription screens follow it.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    private static final String ASSET_SKIN = "file:///android_asset/skin/nature/nature_1.png";
    private final String yearly = ProductCatalog.getInstance().getProducts().getFirstProduct().getId();

    @Before
    public void setUp() {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        // As at the app's first start (WelcomeActivity -> BootCompletedHandler).
        AdManager.initAdSdk();
    }

    @After
    public void tearDown() throws Exception {
        BillingManager.getInstance().setPurchased(yearly, false);
        Field initialized = AdManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
    }

    @Test
    public void premiumSkinOpensRemoveAdUntilPurchasedThenApplies() {
        SkinInfo skin = new SkinInfo();
        skin.skinPath = ASSET_SKIN;
        skin.skinThumbnail = ASSET_SKIN;
        skin.setBuiltIn(true);
        ArrayList<SkinInfo> skins = new ArrayList<>();
        skins.add(skin);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class);
        intent.putParcelableArrayListExtra("skin_urls", skins);
        ActivityController<PreviewActivity> c = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        PreviewActivity activity = c.get();

        activity.findViewById(ViewResIds.previewSet).performClick();
        assertEquals(RemoveAdActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        BillingManager.getInstance().setPurchased(yearly, true);
        assertTrue(AdManager.isInitialized());
        activity.findViewById(ViewResIds.previewSet).performClick();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(ViewResIds.applyLockScreen).performClick();
        long end = System.currentTimeMillis() + 15000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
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
        assertTrue(first.isEnabled() && first.isSelected());
        assertTrue(second.isEnabled());
        assertEquals("$9.99/year", ((TextView) first.findViewById(Ids.optionTitle)).getText().toString());
        assertEquals("$19.98", ((TextView) first.findViewById(Ids.optionSubtitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(Ids.removeAdRestore).getVisibility());

        second.performClick();
        assertTrue(second.isSelected() && !first.isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(Ids.removeAdContinue).getVisibility());
        activity.findViewById(Ids.removeAdPurchase).performClick();
        assertFalse(BillingManager.getInstance().isPremium());
        assertFalse(AdManager.isInitialized());

        BillingManager.getInstance().setPurchased(yearly, true);
        assertEquals(View.VISIBLE, activity.findViewById(Ids.removeAdPremiumBanner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(Ids.removeAdRestore).getVisibility());

        activity.findViewById(Ids.removeAdPrivacy).performClick();
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("/AppPrivacy.html"));
        c.destroy();
    }

    @Test
    public void manageSubscriptionRowsFollowPurchaseAndTextsToggle() {
        ActivityController<ManageSubscriptionActivity> c = Robolectric.buildActivity(ManageSubscriptionActivity.class).setup();
        ManageSubscriptionActivity activity = c.get();
        assertEquals(View.VISIBLE, activity.findViewById(ViewResIds.upgradeRow).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewResIds.subscribedRow).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(ViewResIds.planOneText).getVisibility());
        activity.findViewById(ViewResIds.planTwoIcon).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(ViewResIds.planTwoText).getVisibility());
        activity.findViewById(ViewResIds.planOneIcon).performClick();
        assertEquals(View.GONE, activity.findViewById(ViewResIds.planOneText).getVisibility());

        BillingManager.getInstance().setPurchased(yearly, true);
        c.pause().resume();
        assertEquals(View.GONE, activity.findViewById(ViewResIds.upgradeRow).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(ViewResIds.subscribedRow).getVisibility());
        c.destroy();
    }
}
