// Stand-in for the content of the app maker's ad dialog (an ad and/or a promoted app), which is not
// available.
package app.dialogcontent;

import android.view.View;

public interface DialogContentProvider {

    /**
     * The content for an orientation (Configuration.ORIENTATION_*), or null when there is none.
     */
    View createView(int orientation);
}
