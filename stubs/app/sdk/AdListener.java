// Stand-in for the app maker's ad SDK event listener, which is not available. Never called, as no
// ad loads.
package app.sdk;

public interface AdListener {

    void onAdEvent(int id, AdInfo adInfo);
}
