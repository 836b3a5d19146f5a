// Stand-in for the app maker's native-ad dialog content, which is not available. No ad loads, so
// there is no content.
package app.dialogcontent;

import android.app.Activity;
import android.view.View;

public class AdContentProvider implements DialogContentProvider {

    public AdContentProvider(Activity activity, String placement) {
    }

    @Override
    public View createView(int orientation) {
        return null;
    }
}
