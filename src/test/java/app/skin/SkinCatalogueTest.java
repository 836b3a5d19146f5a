package app.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.android.lockscreen.TestSupport.waitFor;

import android.os.Looper;

import app.lockscreen2.LockScreenSettings;
import com.android.ijoysoftlib.entity.SkinInfo;
import com.android.lockscreen.TestSupport;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import skinserver.SkinFileServer;

/**
 * The skin catalogue update (SkinConfigUpdater) against the stand-in skin server: version.xml at
 * most once per interval, then the type's list, which SkinManager then serves.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinCatalogueTest {

    private static final String TYPE = "skin_popular";
    private SkinFileServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startSkinServer();
        LockScreenSettings settings = LockScreenSettings.getInstance();
        settings.setSkinConfigDownloadTime(0);
        settings.setSkinVersion(null);
        settings.setFlag(TYPE + "_download_enable", false);
        settings.setFlag(TYPE + "_download_success", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SkinInfo netSkin(List skins) {
        if (skins != null) {
            for (Object skin : skins) {
                if (((SkinInfo) skin).skinId == 2) {
                    return (SkinInfo) skin;
                }
            }
        }
        return null;
    }

    /** A skin page asking for its type fetches version.xml, then the type's list, and shows the server's skins. */
    @Test
    public void updateFillsTypeListFromServer() throws Exception {
        SkinConfigUpdater.getInstance().downloadSkin(TYPE, true);
        waitFor(() -> netSkin(SkinManager.getInstance().getSkins(TYPE)) != null);

        List skins = SkinManager.getInstance().getSkins(TYPE);
        assertEquals(3, skins.size());
        SkinInfo net = netSkin(skins);
        assertEquals(server.getBaseUrl() + "thumb/popular/net_popular_1.png", net.skinThumbnail);
        assertEquals(server.getBaseUrl() + "wallpaper/popular/net_popular_1.png", net.skinUrl);
        assertTrue(net.skinPath.endsWith("/skin/wallpaper/popular/net_popular_1.png"));
        assertEquals("1", LockScreenSettings.getInstance().getSkinVersion());
        assertTrue(LockScreenSettings.getInstance().getFlag(TYPE + "_download_success", false));
        assertFalse(LockScreenSettings.getInstance().getFlag(TYPE + "_download_enable", true));
        assertEquals(1, server.getRequestCount("version.xml"));
        assertEquals(1, server.getRequestCount("xml/" + TYPE + ".xml"));
    }

    /** After a new version, version.xml is fetched at most once per interval; the same version starts no interval. */
    @Test
    public void versionIsCheckedOncePerInterval() throws Exception {
        LockScreenSettings settings = LockScreenSettings.getInstance();
        SkinConfigUpdater.getInstance().checkUpdate();
        waitFor(() -> settings.getSkinConfigDownloadTime() > 0);
        assertEquals(1, server.getRequestCount("version.xml"));
        // interval_days="1" in version.xml
        assertEquals(24L * 60 * 60 * 1000, settings.getSkinConfigIntervalTime());

        SkinConfigUpdater.getInstance().checkUpdate();
        Thread.sleep(300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.getRequestCount("version.xml"));

        // The interval has passed: the server is asked again; its version is the same one, which
        // starts no new interval, so a later call asks again.
        long old = System.currentTimeMillis() - settings.getSkinConfigIntervalTime() - 1;
        settings.setSkinConfigDownloadTime(old);
        waitFor(() -> {
            SkinConfigUpdater.getInstance().checkUpdate();
            return server.getRequestCount("version.xml") >= 3;
        });
        assertEquals(old, settings.getSkinConfigDownloadTime());
    }
}
