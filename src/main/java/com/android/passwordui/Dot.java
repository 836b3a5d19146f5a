package com.android.passwordui;

/**
 * A dot of the pattern grid: position, index and state (0 default, 1 selected, 2 error).
 */
public class Dot {

    /**
     * Numbered row by row from firstNumber in setupGrid; the password is a list of these values.
     */
    public int index;
    public float x;

    public float y;

    public int state = 0;

    Dot(float x, float y, int index) {
        this.x = x;
        this.y = y;
        this.index = index;
    }
}
