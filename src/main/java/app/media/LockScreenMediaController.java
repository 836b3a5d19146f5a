/*
 * Follows the active media sessions through MediaSessionManager and picks the first one that is
 * playing, paused or buffering. It copies that session's metadata and playback state into
 * LockWindowManager's lock config, then posts a PlaybackUpdateEvent. start connects and joins the
 * TickTimer so that onTick keeps refreshing the position; stop undoes both. Media keys go to the
 * selected controller. If there is none, they are broadcast to the MEDIA_BUTTON receiver of the
 * last selected package. The MediaInfoListener learns whether to show the controls and receives
 * the loaded artwork.
 */
package app.media;

import executor.BackgroundExecutor;
import app.util.UiThreadPoster;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lockscreen2.TickTimer;
import app.lockscreen2.TickTimer.TickListener;
import app.notification.PlaybackUpdateEvent;
import app.permission2.AppHelper;
import app.resources2.IdResIds;

import com.android.common.module.lock.LockWindowManager;
import com.android.common.service.LockNotificationService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LockScreenMediaController implements TickListener {
    private final Context context;
    /**
     * One callback instance is shared, so unregisterCallbacks can detach it from any controller.
     * Only metadata changes and session destruction act; the other overrides just pass through.
     */
    private final MediaController.Callback controllerCallback = new MediaController.Callback() {
        @Override
        public void onExtrasChanged(@Nullable Bundle extras) {
            super.onExtrasChanged(extras);
        }

        @Override
        public void onMetadataChanged(@Nullable MediaMetadata metadata) {
            super.onMetadataChanged(metadata);
            updateMetadata(metadata);
        }

        @Override
        public void onPlaybackStateChanged(@Nullable PlaybackState state) {
            super.onPlaybackStateChanged(state);
        }

        @Override
        public void onQueueChanged(@Nullable List<MediaSession.QueueItem> queue) {
            super.onQueueChanged(queue);
        }

        @Override
        public void onSessionDestroyed() {
            // Clearing the controller makes onTick stop posting, and makes the next
            // dispatchMediaKey call connect again.
            controller = null;
            super.onSessionDestroyed();
        }

        @Override
        public void onSessionEvent(@NonNull String event, @Nullable Bundle extras) {
            super.onSessionEvent(event, extras);
        }
    };
    private boolean playing;
    /**
     * Copies title, artist, duration and album art into the lock config. It then refreshes the app
     * name and playing state from the current controller, clears the floating view and posts the
     * update event. A null metadata changes nothing.
     */
    private void updateMetadata(MediaMetadata metadata){
        if (metadata == null) {
            return;
        }

        LockWindowManager.getInstance().getLockConfig().setTitle(metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
        LockWindowManager.getInstance().getLockConfig().setArtist(metadata.getString(MediaMetadata.METADATA_KEY_ARTIST));
        LockWindowManager.getInstance().getLockConfig().setDuration(metadata.getLong(MediaMetadata.METADATA_KEY_DURATION));

        LockWindowManager.getInstance().getLockConfig().setAlbumArt(metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART));
        // When the metadata carries no album art bitmap, a background task supplies the artwork
        // through the listener instead.
        if (LockWindowManager.getInstance().getLockConfig().getAlbumArt() == null){
            BackgroundExecutor.getInstance().execute(new ArtworkLoadTask(metadata.getDescription()));
        }
        if (controller != null) {
            LockWindowManager.getInstance().getLockConfig().setAppName( AppHelper.getAppLabelOrEmpty(context,controller.getPackageName()));
            updatePlaybackState(controller.getPlaybackState());
        }
        LockWindowManager.getInstance().clearFloatingView();
        EventBus.getDefault().post(new PlaybackUpdateEvent());
    }
    /**
     * Tries the description's icon bitmap, then its icon URI, then IdResIds.DEFAULT_ICON, and
     * delivers the first one found.
     */
    public class ArtworkLoadTask implements Runnable{
        public final MediaDescription description;
        public ArtworkLoadTask(MediaDescription description){
            this.description = description;
        }
        @Override
        public void run() {
            // Without a listener nothing is loaded, because no one would receive the result.
            if (listener == null){
                return;
            }
            try {
                Bitmap bitmap = description.getIconBitmap();
                if (bitmap != null){
                    deliver(bitmap);
                    return;
                }
                if (description.getIconUri() != null){
                    deliver(description.getIconUri());
                    return;
                }
                deliver(IdResIds.DEFAULT_ICON);
            } catch (Exception e) {
                // Any failure while reading the description still gives the listener the default
                // icon.
                deliver(IdResIds.DEFAULT_ICON);
            }
        }

        /**
         * The art is found here on a background thread, but the listener sets it on a view, so it
         * is handed over on the main thread.
         */
        private void deliver(final Object artwork) {
            UiThreadPoster.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onArtworkLoaded(artwork);
                    }
                }
            });
        }
    }
    private MediaController controller;
    private String packageName;
    private String receiverClass;
    private List < MediaController > sessions;
    private MediaSessionManager sessionManager;
    private MediaSessionManager.OnActiveSessionsChangedListener sessionsListener;
    private MediaInfoListener listener;

    public LockScreenMediaController(Context context){
        this.context = context;

    }

    /**
     * Polled on each timer tick to keep the playing flag and position current. With no controller,
     * or with a null state, nothing is posted.
     */
    @Override
    public void onTick() {
        if (controller != null) {
            PlaybackState state = controller.getPlaybackState();
            if (state != null){
                playing = state.getState() == PlaybackState.STATE_PLAYING;
                LockWindowManager.getInstance().getLockConfig().setPlaying(playing);
                LockWindowManager.getInstance().getLockConfig().setPosition(state.getPosition());
                LockWindowManager.getInstance().clearFloatingView();
                EventBus.getDefault().post(new PlaybackUpdateEvent());
            }
        }
    }
    /**
     * Called by the session manager with the new session list. The list is replaced and selection
     * runs again, then the listener is told whether to show the controls.
     */
    public class SessionsChangedListener implements MediaSessionManager.OnActiveSessionsChangedListener{

        @Override
        public void onActiveSessionsChanged(List<MediaController> controllers) {
            synchronized (this) {
                sessions = controllers;

                selectController();
            }
            if (listener != null){
                // selectController leaves the controller unchanged when no session qualifies, so
                // VISIBLE is reported as long as an earlier choice remains.
                listener.onPlayStateChanged(controller == null ? View.GONE : View.VISIBLE);
            }
        }
    }
    public interface MediaInfoListener{
        void onArtworkLoaded(Object bitmap);
        void onPlayStateChanged(int show);
    }




    /**
     * State 3 is PlaybackState.STATE_PLAYING. Any other state, or a null state, stores playing as
     * false; the position is updated only for a non-null state.
     */
    public final synchronized void updatePlaybackState(PlaybackState state) {
        playing = false;
        if (state != null) {
            LockWindowManager.getInstance().getLockConfig().setPosition(state.getPosition());
            if (state.getState() == 3) {
                playing = true;
            }
        }

        LockWindowManager.getInstance().getLockConfig().setPlaying(playing);
    }

    /**
     * Sends a down event and then an up event (actions 0 and 1). With no controller it first tries
     * connect. If that fails and no package and receiver are known, the key is dropped.
     */
    public final void dispatchMediaKey(int key) {
        if (controller == null) {
            connect();
        }
        if (controller != null) {
            long eventTime = SystemClock.uptimeMillis();
            controller.dispatchMediaButtonEvent(new KeyEvent(eventTime, eventTime, 0, key, 0));
            eventTime = SystemClock.uptimeMillis();
            controller.dispatchMediaButtonEvent(new KeyEvent(eventTime, eventTime, 1, key, 0));
        } else if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(receiverClass)) {
            ComponentName mediaButtonReceiver = new ComponentName(packageName, receiverClass);
            long eventTime = SystemClock.uptimeMillis();
            Intent downIntent = new Intent("android.intent.action.MEDIA_BUTTON");
            downIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(eventTime, eventTime, 0, key, 0));
            downIntent.setComponent(mediaButtonReceiver);
            context.sendOrderedBroadcast(downIntent, null);
            eventTime = SystemClock.uptimeMillis();
            Intent upIntent = new Intent("android.intent.action.MEDIA_BUTTON");
            upIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(eventTime, eventTime, 1, key, 0));
            upIntent.setComponent(mediaButtonReceiver);
            context.sendOrderedBroadcast(upIntent, null);
        }
    }
    /**
     * Returns the first MEDIA_BUTTON receiver declared by the given package, or null when the
     * package has none.
     */
    public final String findReceiverClass(String packageName) {
        String receiverName = null;
        PackageManager pm = context.getPackageManager();
        Intent mediaButtonIntent = new Intent("android.intent.action.MEDIA_BUTTON");
        List < ResolveInfo > broadcastReceivers = pm.queryBroadcastReceivers(mediaButtonIntent, 0);
        int i = 0;
        for (int len = broadcastReceivers.size(); i < len; ++i) {
            ResolveInfo resolveInfo = broadcastReceivers.get(i);
            if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                receiverName = resolveInfo.activityInfo.name;
                break;
            }
        }
        return receiverName;
    }
    /**
     * Registers for session changes through the LockNotificationService component, then reads the
     * current sessions and selects one. Any failure, such as the session manager refusing access,
     * is swallowed, and the listener is still told the controller's visibility.
     */
    public void connect() {
        try {

            sessionManager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
            ComponentName component = new ComponentName(context, LockNotificationService.class);
            // A listener left from an earlier connect is removed first, so only one stays
            // registered and disconnect can remove it.
            if (sessionsListener != null) {
                sessionManager.removeOnActiveSessionsChangedListener(sessionsListener);
            }
            sessionsListener = new SessionsChangedListener();
            sessionManager.addOnActiveSessionsChangedListener(sessionsListener, component);
            // Shares the lock on this with disconnect, so the session list is not swapped while a
            // selection reads it.
            synchronized (this) {
                sessions = sessionManager.getActiveSessions(component);

                selectController();
            }
        } catch (Throwable e) {}
        if (listener != null){
            listener.onPlayStateChanged(controller == null ? View.GONE : View.VISIBLE);
        }

    }


    public boolean isPlaying(){
        return playing;
    }
    /**
     * connect runs first so that the first tick already has a controller to poll.
     */
    public void start(){
        connect();
        TickTimer.getInstance().addListener(this);
    }
    public void stop(){
        disconnect();
        TickTimer.getInstance().removeListener(this);
    }


    public void seekTo(int target) {

        // target is in thousandths of the track, so 250 on a 200000 ms track seeks to 50000 ms. A
        // controller must already be selected; without one the seek is dropped.
        if (controller == null) {
            return;
        }
        controller.getTransportControls().seekTo(target * LockWindowManager.getInstance().getLockConfig().getDuration() / 1000);
    }


    // Picks the first session that is playing, paused or buffering.
    public final void selectController() {
        try {
            List sessionList = sessions;
            Iterator iterator = sessionList.iterator();

            do {
                if (!iterator.hasNext()) {
                    return;
                }

                MediaController candidate = (MediaController) iterator.next();
                if (candidate != null && candidate.getPlaybackState() != null && (candidate.getPlaybackState().getState() == 3 || candidate.getPlaybackState().getState() == 2 || candidate.getPlaybackState().getState() == 6)) {
                    // Callbacks are removed from the current controller and every listed session
                    // before the shared callback is attached to the chosen one.
                    this.unregisterCallbacks();
                    // The controller is set before updateMetadata, so the app name and playing
                    // state are read from the new session.
                    this.controller = candidate;
                    packageName = candidate.getPackageName();
                    receiverClass = findReceiverClass(packageName);
                    updateMetadata( candidate.getMetadata());
                    controller.registerCallback(controllerCallback);
                    break;
                }
            } while (true);
        } catch (Throwable e) {
        }
    }
    /**
     * Removes the session listener, detaches the callback and empties the list. The controller
     * field keeps its value, and the listener reference is kept, so the next connect removes it
     * again before adding a new one.
     */
    public void disconnect() {
        try {
            if (sessionManager != null) {
                if (sessionsListener != null) {
                    sessionManager.removeOnActiveSessionsChangedListener(sessionsListener);
                }
                synchronized (this) {
                    unregisterCallbacks();
                    // An empty list, rather than a stale one, means later unregisterCallbacks or
                    // selectController calls iterate over nothing.
                    sessions = new ArrayList <MediaController> ();
                }
            }
        } catch (Throwable error) {

        }
    }

    public void setListener(MediaInfoListener listener) {
        this.listener = listener;
    }
    /**
     * A failure on one controller ends the loop, because the whole body sits inside one catch.
     */
    public void unregisterCallbacks(){
        try {
            // The selected controller may no longer be in the list, so it is released on its own.
            if (this.controller != null) {
                this.controller.unregisterCallback(controllerCallback);
            }
            for (MediaController controller : sessions){
                controller.unregisterCallback(controllerCallback);
            }
        } catch (Throwable e) {}
    }
}
