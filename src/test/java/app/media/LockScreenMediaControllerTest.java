/*
 * Checks that the lock window's media panel mirrors the active media session and sends its
 * controls back to that session, under Robolectric. Each session is a real MediaController built
 * over a recording session proxy, so button presses and seeks land as strings in a list the test
 * can read. Sessions are registered with the shadow MediaSessionManager before the lock starts on
 * screen-off, and the main looper is idled so the panel gets built. The lock panel is the last
 * window in TestSupport.windows(). Tests change the process-wide default time zone and use the
 * LockWindowManager singleton, and tearDown restores or refreshes both.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.android.lockscreen.TestSupport.waitFor;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.IInterface;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.resources2.ViewResIds;

import com.android.common.module.lock.LockWindowManager;
import com.android.common.service.LockNotificationService;
import com.android.lockscreen.TestSupport;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSessionManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class LockScreenMediaControllerTest {

    /**
     * Captured when the test object is made, before any test changes the zone, so tearDown can put
     * it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        // Restored first, because one test sets a half-hour-offset zone and the default zone is
        // process-wide.
        TimeZone.setDefault(zone);
        // LockWindowManager is reached through getInstance(), so its state outlives a single test;
        // its floating layout is refreshed after each test.
        LockWindowManager.getInstance().refreshFloatingLayout();
    }

    /**
     * A controller whose session end records what reaches it (the system session binder, which
     * Robolectric does not provide, is replaced by a recording one).
     */
    private static MediaController recordingController(Context context, List<String> received) throws Exception {
        // The binder the proxy returns from asBinder. Attaching the proxy to it below lets a
        // local-interface lookup on this binder find the proxy again.
        final Binder binder = new Binder();
        Class<?> sessionBinder = Class.forName("android.media.session.ISessionController");
        // Handles every ISessionController call by method name. Media buttons are recorded as
        // action:keyCode, with the KeyEvent taken from the second argument. Seeks are recorded as
        // seek:position, taken from the last argument. No other call is recorded.
        Object session = Proxy.newProxyInstance(sessionBinder.getClassLoader(), new Class<?>[]{sessionBinder}, (proxy, method, args) -> {
            if (method.getName().equals("asBinder")) {
                return binder;
            }
            if (method.getName().equals("sendMediaButton")) {
                KeyEvent event = (KeyEvent) args[1];
                received.add(event.getAction() + ":" + event.getKeyCode());
            }
            if (method.getName().equals("seekTo")) {
                received.add("seek:" + args[args.length - 1]);
            }
            // Default answers follow the return type: true for boolean, so a call that reports
            // success sees it; 0 for int and 0L for long, because a null cannot be unboxed into a
            // primitive; and null for any other type.
            Class<?> type = method.getReturnType();
            if (type == boolean.class) {
                return Boolean.TRUE;
            }
            if (type == int.class) {
                return 0;
            }
            return type == long.class ? (Object) 0L : null;
        });
        binder.attachInterface((IInterface) session, "android.media.session.ISessionController");
        // The token is built by reflection from uid 10123 and the proxy, so the controller made
        // from it sends its transport calls to the proxy.
        MediaSession.Token token = ReflectionHelpers.callConstructor(MediaSession.Token.class,
                ClassParameter.from(int.class, 10123), ClassParameter.from(sessionBinder, session));
        return new MediaController(context, token);
    }

    /** A user's drag of bar to progress, as the seek bar reports it to its listener. */
    private static void drag(SeekBar bar, int progress) {
        // Replays a real drag's listener calls in order: start tracking, then the progress is set
        // and reported as from the user, then stop tracking. A listener that acts on either the
        // change or the release therefore sees the final value.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }

    /**
     * Duration 200000 ms is 200 s, which the panel shows as 03:20.
     */
    private static MediaMetadata track(String title) {
        return new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 200000).build();
    }

    /** A playing session of a player showing title. */
    private static MediaController playing(Context context, String title) throws Exception {
        // Calls to this session go into a list nobody reads; only its metadata and playing state
        // matter.
        MediaController controller = recordingController(context, new ArrayList<>());
        shadowOf(controller).setPackageName("com.example.player");
        shadowOf(controller).setMetadata(track(title));
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        return controller;
    }

    @Test
    public void aSessionGoneFromTheActiveListNoLongerChangesThePanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Names LockNotificationService as an enabled notification listener, the component an
        // active-session query on Android is made for.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, LockNotificationService.class).flattenToString());
        MediaController old = playing(app, "Old");
        ShadowMediaSessionManager sessions = shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE));
        sessions.addController(old);
        LockWindowManager.getSettings().setLockEnabled(true);
        // With the lock enabled, a screen-off locks; idling the main looper lets the panel take up
        // the Old session.
        LockWindowManager.getInstance().lockOnScreenOff();
        ShadowLooper.idleMainLooper();

        // The active list changes to another player's session.
        sessions.clearControllers();
        sessions.addController(playing(app, "New"));
        // The removed session still fires its metadata callback. The panel must ignore it and keep
        // the new session's title rather than showing Stale.
        shadowOf(old).executeOnMetadataChanged(track("Stale"));
        ShadowLooper.idleMainLooper();
        List<View> windows = TestSupport.windows();
        // The lock window is the last one added.
        assertEquals("New", ((TextView) windows.get(windows.size() - 1).findViewById(ViewResIds.TITLE_TEXT)).getText().toString());
    }

    @Test
    public void sessionMetadataReachesPanelAndControlsReachSession() throws Exception {
        // A half-hour zone offset must not shift the track times.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, LockNotificationService.class).flattenToString());

        List<String> received = new ArrayList<>();
        MediaController controller = recordingController(app, received);
        ShadowMediaController session = shadowOf(controller);
        session.setPackageName("com.example.player");
        // The art comes as ART, not ALBUM_ART, so it is looked up off the main thread.
        Bitmap art = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        session.setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Singer")
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 200000)
                .putBitmap(MediaMetadata.METADATA_KEY_ART, art)
                .build());
        // Playing at position 30000 ms, shown as 00:30 beside the 03:20 total.
        session.setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 30000, 1f).build());
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);

        LockWindowManager.getSettings().setLockEnabled(true);
        LockWindowManager.getInstance().lockOnScreenOff();
        ShadowLooper.idleMainLooper();
        List<View> windows = TestSupport.windows();
        View lock = windows.get(windows.size() - 1);

        assertEquals(View.VISIBLE, lock.findViewById(ViewResIds.ICON_VIEW).getVisibility());
        assertEquals("Song", ((TextView) lock.findViewById(ViewResIds.TITLE_TEXT)).getText().toString());
        assertEquals("Singer", ((TextView) lock.findViewById(ViewResIds.INFO_TEXT)).getText().toString());
        assertEquals("00:30", ((TextView) lock.findViewById(ViewResIds.CURRENT_TIME_TEXT)).getText().toString());
        assertEquals("03:20", ((TextView) lock.findViewById(ViewResIds.TOTAL_TIME_TEXT)).getText().toString());

        ImageView albumArt = lock.findViewById(ViewResIds.ALBUM_ART);
        waitFor(() -> albumArt.getDrawable() instanceof BitmapDrawable);
        Drawable shown = albumArt.getDrawable();
        assertTrue(String.valueOf(shown), shown instanceof BitmapDrawable);
        // assertSame requires the panel to show the session's own Bitmap object, not a copy of it.
        assertSame(art, ((BitmapDrawable) shown).getBitmap());

        // Playing, so the play button pauses: a press and a release reach the session.
        lock.findViewById(ViewResIds.PLAY_BUTTON).performClick();
        // KeyEvent action 0 is ACTION_DOWN and 1 is ACTION_UP. The pause key must therefore arrive
        // as a press followed by a release, in that order, with nothing else.
        assertEquals(Arrays.asList("0:" + KeyEvent.KEYCODE_MEDIA_PAUSE, "1:" + KeyEvent.KEYCODE_MEDIA_PAUSE), received);

        // A quarter of the position bar seeks to a quarter of the 200 s track.
        drag(lock.findViewById(ViewResIds.PLAY_SEEK_BAR), 250);
        // With 250 being a quarter of the bar, the session gets a quarter of 200000 ms, so
        // seekTo(50000) is the last call recorded.
        assertEquals("seek:50000", received.get(received.size() - 1));

        // The volume bar sets the music stream's volume.
        drag(lock.findViewById(ViewResIds.BRIGHTNESS_SEEK_BAR), 50);
        AudioManager audio = AudioVolumeHelper.getAudioManager();
        // Progress 50 must give half the music stream's maximum, using integer division. An odd
        // maximum such as 15 would expect 7.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
