/*
 * Reports the constraint for work specs that need an unmetered network, using the shared network
 * state tracker. The base controller sends each change to satisfiesState, and a true result means
 * the ids are not met.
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

public class NetworkUnmeteredController extends ConstraintController {
    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesSpec(@NonNull WorkSpec workSpec) {
        // On API 30 and up, specs asking for a temporarily unmetered network are tracked here as
        // well.
        return (workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED) || (Build.VERSION.SDK_INT >= 30 && workSpec.constraints.getRequiredNetworkType() == NetworkType.TEMPORARILY_UNMETERED);
    }

    @Override
    boolean satisfiesState(Object value) {
        NetworkState state = (NetworkState) value;
        return isUnmetered(state);
    }

    @VisibleForTesting
    boolean isUnmetered(NetworkState state) {
        // No API level check applies. Connected and unmetered returns false, which is met; metered
        // or disconnected returns true.
        return !state.isConnected() || state.isMetered();
    }
}
