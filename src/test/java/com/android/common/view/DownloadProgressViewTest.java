package com.android.common.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadProgressViewTest {

    /** The close mark and the progress states are shown; only state 3, which draws nothing, is gone. */
    @Test
    public void drawingStatesStayVisible() {
        DownloadProgressView view = new DownloadProgressView(RuntimeEnvironment.getApplication(), null);
        view.setState(1);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.setState(2);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.setState(3);
        assertEquals(View.GONE, view.getVisibility());
    }
}
