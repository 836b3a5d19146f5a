// Stand-in for an ad network source of the app maker's ad SDK, which is not available. There are
// none.
package app.sdk;

public class AdSource {
}
