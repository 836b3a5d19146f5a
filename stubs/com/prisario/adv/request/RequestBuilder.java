// Stand-in for the ad request registry of the app maker's ad library, which is not available. No
// ad request is registered.
package com.prisario.adv.request;

public class RequestBuilder {

    private RequestBuilder() {
    }

    /** The request registered for a placement; null, as there are none. */
    public static Object findRequest(String placement) {
        return null;
    }
}
