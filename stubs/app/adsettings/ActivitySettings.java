// Stand-in for the app maker's ad SDK activity settings, which are not available. Not kept, as no
// SDK uses them.
package app.adsettings;

public class ActivitySettings {

    public ActivitySettings setActivityClass(Class activityClass) {
        return this;
    }
}
