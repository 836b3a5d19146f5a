/*
 * Reports the constraint for work specs that ask for a metered network, using the shared network
 * state tracker. The base controller passes each network change to satisfiesState, and a true
 * result means the listed ids are not met.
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

public class NetworkMeteredController extends ConstraintController {

    private static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesSpec(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    boolean satisfiesState(Object value) {
        NetworkState state = (NetworkState) value;
        return isNotMetered(state);
    }

    @VisibleForTesting
    boolean isNotMetered(NetworkState state) {
        // Before API 26 only the connection is checked, so any connected network counts as met.
        if (Build.VERSION.SDK_INT < 26) {
            Logger.get().debug(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            return !state.isConnected();
        }
        // Connected and metered returns false, which is met. Connected but unmetered returns true,
        // which is not met. Disconnected always returns true.
        return !state.isConnected() || !state.isMetered();
    }
}
