/*
 * Runs one skin download against a SkinFileServer started fresh for each test and stopped after
 * it, for a file the server lacks. The listener records each result code and download blocks until
 * one arrives; the test then checks the code, the local file, the manager's state for that URL and
 * the server's request log.
 */
package download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.android.ijoysoftlib.entity.SkinInfo;
import com.android.lockscreen.TestSupport;
import config.AppConfigProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import skinserver.SkinFileServer;

/**
 * Skin downloads from the stand-in skin server: a refused file leaves no skin behind.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private SkinFileServer server;
    private final List<Integer> results = new ArrayList<>();

    private final DownloadListener listener = new DownloadListener() {
        @Override
        public void onDownloadProgress(String url, long done, long total) {
        }

        @Override
        public void onDownloadCancel(String url) {
        }

        @Override
        public void onDownloadResult(String url, int errorCode) {
            results.add(errorCode);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startSkinServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * skinPath is the local target under the config's net URL prefix and skinUrl the server path;
     * a file left at skinPath by an earlier run is deleted so the exists check reflects this
     * download only.
     */
    private SkinInfo netSkin(String name) {
        SkinInfo skin = new SkinInfo();
        skin.skinId = 2;
        skin.skinPath = AppConfigProvider.getInstance().getConfig().getNetUrlPrefix() + "art/" + name;
        skin.skinUrl = server.getBaseUrl() + "wallpaper/art/" + name;
        new File(skin.skinPath).delete();
        return skin;
    }

    private void download(SkinInfo skin) throws InterruptedException {
        DownloadManager.startDownload(new DownloadRequest().setUrl(skin.skinUrl).setType(1)
                .setSkinInfo(skin).setListener(listener));
        // waitFor returns once the listener has stored a result, whatever its code.
        TestSupport.waitFor(() -> !results.isEmpty());
    }

    /** A file the server does not have is refused, and nothing counts as downloaded. */
    @Test
    public void missingFileIsRefusedAndLeavesNoSkin() throws Exception {
        SkinInfo skin = netSkin("gone.png");
        download(skin);
        assertEquals(List.of(DownloadManager.RESULT_REFUSED), results);
        assertFalse(new File(skin.skinPath).exists());
        assertEquals(DownloadManager.STATE_NONE, DownloadManager.getDownloadState(skin.skinUrl, skin));
        // One request in the log: the refused download is not retried.
        assertEquals(1, server.getRequestCount("wallpaper/art/gone.png"));
    }
}
