package utils;

import android.content.res.ColorStateList;
import android.widget.EditText;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

/**
 * Colours and text of an EditText.
 */
public final class EditTextUtils {

    private EditTextUtils() {
    }

    /**
     * Text in textColor, the hint in a faded textColor, and the selection and underline in
     * themeColor.
     */
    public static void applyColors(EditText editText, int textColor, int themeColor) {
        editText.setTextColor(textColor);
        editText.setHintTextColor(ColorUtils.setAlphaComponent(textColor, 0x61));
        editText.setHighlightColor(ColorUtils.setAlphaComponent(themeColor, 0x66));
        ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(themeColor));
    }

    /**
     * The text, never null; trim removes the leading and trailing white space.
     */
    public static String getText(EditText editText, boolean trim) {
        CharSequence text = editText.getText();
        String value = text == null ? "" : text.toString();
        return trim ? value.trim() : value;
    }
}
