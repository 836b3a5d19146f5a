package listener;

/**
 * The back text, or backspace pressed with nothing entered.
 */
public interface OnPasswordBackListener {
    void onPasswordBack();
}
