/*
 * Builds every keypad drawable from PNG files, composing each path from the folder id and a fixed
 * file name and handing it to loadDrawable. Paired normal and pressed images are merged through
 * createStateDrawable, and the inherited drawMode field decides how digit images are rendered.
 */
package app.keypad.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import java.io.InputStream;
import pattern.style.LockStyle;

/**
 * Keypad style that loads its images from style/number/<getNumberId()>/. Subclasses change only
 * the id and drawMode.
 */
public class NumberStyle extends LockStyle {

    public NumberStyle(Context context) {
        super(context);
        // Subclasses set drawMode again after super(), so their own value wins.
        drawMode = "alpha";
    }

    @Override
    public Drawable getBackground() {
        return loadDrawable("style/number/" + getNumberId() + "/indicator_checked.png");
    }

    @Override
    public Drawable getBorder() {
        return loadDrawable("style/number/" + getNumberId() + "/indicator_uncheck.png");
    }

    @Override
    public Drawable getPressedDrawable() {
        Drawable normal = loadDrawable("style/number/" + getNumberId() + "/background_number_normal.png");
        Drawable pressed = loadDrawable("style/number/" + getNumberId() + "/background_number_pressed.png");
        return createStateDrawable(normal, pressed);
    }

    @Override
    public Drawable getSelectedDrawable() {
        Drawable normal = loadDrawable("style/number/" + getNumberId() + "/background_delete_normal.png");
        Drawable pressed = loadDrawable("style/number/" + getNumberId() + "/background_delete_pressed.png");
        return createStateDrawable(normal, pressed);
    }

    @Override
    public Drawable getAlphaDrawable() {
        return null;
    }

    @Override
    public Drawable getNumberDrawable(int number) {
        // "image" pairs number_N.png with number_N_pressed.png, "alpha" dims the single image, and
        // any other value, such as the "background" some subclasses set, returns the image as
        // loaded.
        if (drawMode.equals("image")) {
            // For number 7 in the default folder this loads style/number/0011/number_7.png; the
            // unary plus only makes the int append as its decimal text.
            Drawable normal = loadDrawable("style/number/" + getNumberId() + "/number_" + +number + ".png");
            Drawable pressed = loadDrawable("style/number/" + getNumberId() + "/number_" + +number + "_pressed.png");
            return createStateDrawable(normal, pressed);
        } else if (drawMode.equals("alpha")) {
            return dimDrawable(loadDrawable("style/number/" + getNumberId() + "/number_" + +number + ".png"));
        } else {
            return loadDrawable("style/number/" + getNumberId() + "/number_" + +number + ".png");
        }
    }

    // Loads from the app's assets first, falling back to a file path.
    public Drawable loadDrawable(String path) {
        try {
            // try-with-resources closes the asset stream once the drawable has been decoded from
            // it.
            try (InputStream in = context.getResources().getAssets().open(path)) {
                return Drawable.createFromStream(in, null);
            }
        } catch (Exception e) {
            // Any failure, a missing asset included, retries the same string as a file path;
            // createFromPath returns null when nothing can be decoded there, so callers may
            // receive null.
            return Drawable.createFromPath(path);
        }
    }

    /**
     * Default folder id; every getter calls this virtually, so a subclass override redirects all
     * paths at once.
     */
    public String getNumberId() {
        return "0011";
    }
}
