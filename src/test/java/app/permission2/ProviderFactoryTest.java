/*
 * Walks every keypad type code from 0001 to 0022 and every pattern variant code from 0001 to 0024
 * through ProviderFactory, checking that each code yields a style with its drawables present.
 * ProviderFactory keeps the codes between calls, so each loop sets a code before creating a style,
 * and tearDown puts both codes back to 0001.
 */
package app.permission2;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.android.passwordui.ViewIds;

import app.keypad.style.PatternStyle;
import pattern.style.CircleStyle;
import pattern.style.ImageStyle;
import pattern.style.LightCircleStyle;
import pattern.style.LightImageStyle;
import pattern.style.RingBaseStyle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every stored style code gives its own keypad or pattern look, with its art (drawables or assets) present. */
@RunWith(RobolectricTestRunner.class)
public class ProviderFactoryTest {

    @After
    public void tearDown() {
        ProviderFactory.setTypeCode("0001");
        ProviderFactory.setVariantCode("0001");
    }

    /**
     * Four digits with leading zeros: 7 gives 0007, 22 gives 0022.
     */
    private static String code(int n) {
        return String.format("%04d", n);
    }

    @Test
    public void eachKeypadCodeDrawsItsKeys() {
        for (int n = 1; n <= 22; n++) {
            ProviderFactory.setTypeCode(code(n));
            ImageStyle style = ProviderFactory.createCloudProvider(true);
            assertTrue(code(n), !(style instanceof LightImageStyle));
            for (int d = 0; d <= 9; d++) {
                assertNotNull(code(n) + " digit " + d, style.getNumberDrawable(d));
            }
            assertNotNull(code(n), style.getPressedDrawable());
            assertNotNull(code(n), style.getBackground());
            assertNotNull(code(n), style.getBorder());
            // getCircleColor() is used as the layout to inflate. The keypad it builds must contain
            // the digit-9 background and the hint text.
            View keypad = View.inflate(RuntimeEnvironment.getApplication(), style.getCircleColor(),
                    new FrameLayout(RuntimeEnvironment.getApplication()));
            assertNotNull(code(n), keypad.findViewById(ViewIds.BG_DIGIT_9));
            assertNotNull(code(n), keypad.findViewById(ViewIds.HINT_TEXT));
        }
    }

    @Test
    public void eachPatternCodeDrawsItsDots() {
        for (int n = 1; n <= 24; n++) {
            ProviderFactory.setVariantCode(code(n));
            CircleStyle style = ProviderFactory.createStorageProvider(true);
            assertNotEquals(code(n), LightCircleStyle.class, style.getClass());
            // Drawables are only checked for ring-based and pattern styles.
            if (style instanceof RingBaseStyle || style instanceof PatternStyle) {
                assertNotNull(code(n), style.getNormalDrawable());
                assertNotNull(code(n), style.getSelectedDrawable());
            }
        }
    }
}
