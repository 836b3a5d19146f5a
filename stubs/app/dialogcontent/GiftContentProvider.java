// Stand-in for the app maker's dialog content with a native ad and a promoted app, which is not
// available. No ad loads, so there is no content.
package app.dialogcontent;

import android.app.Activity;
import android.view.View;

import com.prisario.appwall.GiftEntity;

public class GiftContentProvider implements DialogContentProvider {

    public GiftContentProvider(Activity activity, String placement, GiftEntity gift) {
    }

    @Override
    public View createView(int orientation) {
        return null;
    }
}
