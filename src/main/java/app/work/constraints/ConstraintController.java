package app.work.constraints;

import androidx.annotation.NonNull;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import java.util.ArrayList;
import java.util.List;

public abstract class ConstraintController implements androidx.work.impl.constraints.ConstraintListener<Object> {
    private final List < String > constrainedSpecList = new ArrayList < > ();
    private Object state;
    private ConstraintListener callback;
    private ConstraintTracker tracker;

    ConstraintController(ConstraintTracker tracker){
        this.tracker = tracker;
    }

    abstract boolean matchesSpec(@NonNull WorkSpec workSpec);
    // True while the given state keeps the constraint from being met.
    abstract boolean satisfiesState(Object value);

    private void notifyListener(ConstraintListener listener, Object value) {
        if (!constrainedSpecList.isEmpty() && listener != null) {
            // A null state counts as not met, so matching work is held back until the tracker
            // reports a first value.
            if (value != null && !satisfiesState(value)) {
                listener.onConstraintMet(constrainedSpecList);
            } else {
                listener.onConstraintNotMet(constrainedSpecList);
            }
        }
    }

    @Override
    public void onConstraintChanged(Object value) {
        this.state = value;
        notifyListener(callback, this.state);
    }

    public boolean isTrackingId(String id) {
        Object value = this.state;
        // True only while a state is known, that state blocks the constraint, and the id is among
        // the matches.
        return (value != null && satisfiesState(value) && constrainedSpecList.contains(id));
    }

    /**
     * Replaces the constraint matches by a given list of {@link WorkSpec}.
     */
    public void replaceMatches(@NonNull Iterable<WorkSpec> workSpecs) {
        constrainedSpecList.clear();
        for (WorkSpec workSpec : workSpecs) {
            if (matchesSpec(workSpec)) {
                constrainedSpecList.add(workSpec.id);
            }
        }
        // The tracker listener stays attached only while at least one spec matches. It is detached
        // as soon as none do.
        if (constrainedSpecList.isEmpty()) {
            tracker.removeListener(this);
        } else {
            tracker.addListener(this);
        }
        // Re-reports with the last known state, so a new match set is announced at once rather
        // than at the next state change.
        notifyListener(callback, state);
    }

    /**
     * Resets the list of tracked Ids such that no more constraint changes are
     * propagated to {@link ConstraintListener}.
     */
    public void reset() {
        // With no matches the tracker listener is already detached, so nothing happens. The
        // callback is not told of the reset.
        if (!constrainedSpecList.isEmpty()) {
            constrainedSpecList.clear();
            tracker.removeListener(this);
        }
    }

    /**
     * Sets the {@link ConstraintListener} that will be notified when given constraints are met or
     * not met.
     */
    public void setListener(ConstraintListener listener) {
        // Setting the same listener again sends no repeat notification.
        if (callback != listener) {
            callback = listener;
            notifyListener(callback, state);
        }
    }

    public interface ConstraintListener {

        void onConstraintMet(@NonNull List<String> workSpecIds);

        void onConstraintNotMet(@NonNull List<String> workSpecIds);
    }
}
