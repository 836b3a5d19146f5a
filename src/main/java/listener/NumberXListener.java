package listener;

/**
 * A press on the number keypad's extra ("number X") key.
 */
public interface NumberXListener {
    void onNumberXClick();
}
