/*
 * Reports the constraint for work specs that need a connected network, using the shared network
 * state tracker. The base controller collects the ids of matching specs and calls satisfiesState
 * on each network change; a true result means the constraint is not met.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.constraints.trackers.Trackers;

public class NetworkConnectedController extends ConstraintController {
    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }
    @Override
    boolean matchesSpec(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    boolean satisfiesState(Object value) {
        NetworkState state = (NetworkState) value;
        return isConnectedNetwork(state);
    }

    @VisibleForTesting
    boolean isConnectedNetwork(NetworkState state) {
        // On API 26 and up, a connected network that is not validated still returns true.
        // Connected and validated returns false, so the ids are reported as met.
        if (Build.VERSION.SDK_INT >= 26) {
            return !state.isConnected() || !state.isValidated();
        } else {
            return !state.isConnected();
        }
    }
}
