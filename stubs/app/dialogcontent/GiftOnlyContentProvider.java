// Stand-in for the app maker's dialog content with a promoted app, which is not available. The
// cross-promotion service has no apps, so there is no content.
package app.dialogcontent;

import android.app.Activity;
import android.view.View;

import com.prisario.appwall.GiftEntity;

public class GiftOnlyContentProvider implements DialogContentProvider {

    public GiftOnlyContentProvider(Activity activity, GiftEntity gift) {
    }

    @Override
    public View createView(int orientation) {
        return null;
    }
}
