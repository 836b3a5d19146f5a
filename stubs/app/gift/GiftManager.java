// Stand-in for the promoted-app ("gift") source of the app maker's cross-promotion service, which
// is not available. It has no apps.
package app.gift;

import app.request.GiftRequest;

public class GiftManager {

    /** A promoted app for the request; always null, as there are none. */
    public Object fetchGift(GiftRequest request) {
        return null;
    }
}
