/*
 * Reports the constraint for work specs that require a network that is not roaming, using the
 * shared network state tracker. The base controller sends each network change to satisfiesState,
 * and a true result marks the matching ids as not met.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.work.Logger;
import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.constraints.trackers.Trackers;

public class NetworkNotRoamingController extends ConstraintController {
    private static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesSpec(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    boolean satisfiesState(Object value) {
        NetworkState state = (NetworkState) value;
        return isNotRoaming(state);
    }

    @VisibleForTesting
    boolean isNotRoaming(NetworkState state) {
        // Below API 24 roaming is not checked, so any connected network counts as met.
        if (Build.VERSION.SDK_INT < 24) {
            Logger.get().debug(TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            return !state.isConnected();
        }
        // Connected and not roaming returns false, which is met. Connected while roaming, or
        // disconnected, returns true, which is not met.
        return !state.isConnected() || !state.isNotRoaming();
    }
}
