// Stand-in for com.lb.library.AndroidUtil, a helper class of the app maker's own library, which is
// not available. Only the members the app calls, doing the plain work their names say.
package com.lb.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class AndroidUtil {

    private AndroidUtil() {
    }

    /**
     * Nothing here uses the application or the number App passes (its meaning in the original
     * library is unknown).
     */
    public static void init(Application app, int id) {
    }

    /**
     * Starts cls. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void end(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
