package feature;

/**
 * Told when an optional feature of FeatureManager changes state.
 */
public interface FeatureStateListener {

    void onStateChanged(int first, int second);
}
