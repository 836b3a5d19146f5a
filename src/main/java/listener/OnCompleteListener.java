package listener;

/**
 * Input progress of a pattern grid or number keypad, as LockView receives it from
 * PatternLockView and NumberLockView and passes it on to its host.
 */
public interface OnCompleteListener {
    /**
     * A new entry begins: the first touch on the grid or the first digit.
     */
    void onInputStart();

    /**
     * The number of digits entered so far changed.
     */
    void onInputChange(int length);

    /**
     * A pattern ended with too few dots.
     */
    void onInputTooShort(int length);

    /**
     * A complete entry: the comma-joined dot indexes ("1,5,9") or the digits.
     */
    void onComplete(String password);
}
