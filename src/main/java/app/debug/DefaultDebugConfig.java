/*
 * Supplies a DebugConfig whose debug mode is fixed off, and whose two other flags depend on
 * whether marker files exist in a hidden folder on external storage.
 */
package app.debug;

import util.AppLog;
import util.FileUtils;

import android.os.Environment;

public class DefaultDebugConfig implements DebugConfig {
    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isInCompany() {
        try {
            return FileUtils.exists(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.acmeapps/.isInCompany");
        } catch (Exception exception) {
            AppLog.error(getClass().getSimpleName(), exception);
            return false;
        }
    }

    @Override
    public boolean isUseTestResource() {
        try {
            return FileUtils.exists(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.acmeapps/.isUseTestResource");
        } catch (Exception exception) {
            AppLog.error(getClass().getSimpleName(), exception);
            return false;
        }
    }

}
