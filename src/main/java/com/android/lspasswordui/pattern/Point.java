/*
 * Square grid cell stored as a RectF from its top-left corner and side; state picks its drawing,
 * and index (1 to 9, or -1 for the finger point) forms the password.
 */
package com.android.lspasswordui.pattern;

import android.graphics.RectF;

public class Point extends RectF {

    static final int STATE_AVAILABLE = 0;
    static final int STATE_SELECTED = 1;
    static final int STATE_INCORRECT = 2;

    int state = STATE_AVAILABLE;

    int index;

    Point(float x, float y, float width, int index) {
        left = x;
        top = y;
        right = x + width;
        bottom = y + width;
        this.index = index;
    }

}
