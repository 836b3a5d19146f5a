/*
 * Caps the text of one EditText at a maximum length by truncating it after each change and putting
 * the cursor back, clamped to the new end of the text.
 */
package app.lockscreen2;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaxLengthWatcher implements TextWatcher {
    private final int maxLength;
    private final EditText editText;

    public MaxLengthWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's own text rather than s, so the watcher must be attached to the same
        // EditText it was given.
        Editable editable = this.editText.getText();
        if (editable.length() > this.maxLength) {
            // The cursor is read before setText, because setText replaces the Editable and loses
            // the old selection.
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Truncate text to max length
            this.editText.setText(editable.toString().substring(0, this.maxLength));
            // Restore cursor position
            editable = this.editText.getText();
            // The re-entrant callback fired by setText sees a length of at most maxLength and does
            // nothing. Example: with maxLength 4, "12345" with the cursor at 5 becomes "1234" with
            // the cursor at 4; with maxLength 0 the field is emptied.
            int newPosition = selectionEnd > editable.length() ? editable.length() : selectionEnd;
            Selection.setSelection(editable, newPosition);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
