/*
 * Supplies the package names to mark hidden and the cached apps used to restore selection and
 * update times.
 */
package app.applist;

import java.util.List;

public interface AppSource {

    String[] getExcludedPackages();

    List getCachedApps();
}
