/*
 * Lock view text styler that changes only the small text size, using the pixel size of the
 * DimenIds.dimenPadding dimension read through the inherited context.
 */
package app.lock.password;

import android.content.Context;

import com.android.passwordui.LockView;
import com.android.passwordui.LockViewTextStyler;

import app.passwordlock.ui.DimenIds;

import app.util.ActivityUtils;

public class ThemedLockView extends LockViewTextStyler {


    public ThemedLockView(Context context, LockView lockView) {
        super(context, lockView);
    }

    @Override
    protected int getSmallTextSize() {
        return ActivityUtils.getDimensionPixelSize(context, DimenIds.dimenPadding);
    }
}
