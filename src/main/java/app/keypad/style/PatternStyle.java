/*
 * Draws pattern dots as bitmap images instead of drawn circles: the constructor loads normal and
 * selected PNGs from style/pattern/<getPatternId()>/ into inherited fields, the circle hooks draw
 * nothing, and drawIcon paints a drawable as a square centred on a dot. Padding and background
 * colour are fixed here, and subclasses override the colour and folder id.
 */
package app.keypad.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import java.io.InputStream;
import app.util.ScreenUtils;
import com.android.passwordui.Dot;
import pattern.style.RingStyle;

public class PatternStyle extends RingStyle {

    public PatternStyle(Context context) {
        super(context);
        // getPatternId runs virtually here, before any subclass constructor body, so overrides
        // must not rely on subclass fields; the shown ones return constants.
        normalDrawable = loadDrawable("style/pattern/" + getPatternId() + "/pattern_normal.png");
        selectedDrawable = loadDrawable("style/pattern/" + getPatternId() + "/pattern_selected.png");
    }

    /**
     * Overridden to draw nothing, leaving the images placed by drawIcon as this class's dot
     * visuals.
     */
    @Override
    public void drawFilledCircle(Canvas canvas, Paint paint, Dot location, float radius, boolean debug) {
        // no-op
    }

    @Override
    public void drawStrokeCircle(Canvas canvas, Paint paint, Dot location, float radius, boolean debug) {
        // no-op
    }

    @Override
    public void drawIcon(Canvas canvas, Drawable normalDrawable, Dot location, float inset) {
        // A null drawable, for example when loadDrawable found no image, is skipped.
        if (normalDrawable != null) {
            // Half-width is inset times getStrokeScale(): inset 40 and scale 1.5 give bounds 60 px
            // around the centre, a 120 px square.
            float half = inset * getStrokeScale();
            normalDrawable.setBounds((int) (location.x - half), (int) (location.y - half),
                    (int) (location.x + half), (int) (location.y + half));
            normalDrawable.draw(canvas);
        }
    }


    @Override
    public int getPaddingPx(Context context) {
        // 0.8 times ScreenUtils.getScreenMinSize, truncated to int: 1080 gives 864.
        return (int) (ScreenUtils.getScreenMinSize(context) * 0.8f);
    }

    @Override
    public int getBackgroundColor() {
        return 0xFFDC411A;
    }

    // Loads from the app's assets first, falling back to a file path.
    public Drawable loadDrawable(String path) {
        try {
            try (InputStream in = context.getResources().getAssets().open(path)) {
                return Drawable.createFromStream(in, null);
            }
        } catch (Exception e) {
            return Drawable.createFromPath(path);
        }
    }

    public String getPatternId() {
        return "0013";
    }
}
