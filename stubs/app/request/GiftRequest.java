// Stand-in for a request for a promoted app of the app maker's cross-promotion service, which is
// not available.
package app.request;

public class GiftRequest {

    public GiftRequest(boolean filterInstalled) {
    }
}
