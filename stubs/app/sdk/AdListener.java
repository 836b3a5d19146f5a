// Stand-in for the app maker's ad SDK event listener, which is not available. No ad loads; it
// hears the purchase state changes of the billing stand-in (see AdSdk).
package app.sdk;

public interface AdListener {

    void onAdEvent(int id, AdInfo adInfo);
}
