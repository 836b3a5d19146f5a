/*
 * Walks the feedback screen end to end: text and a tag enable submit, submit hands a report to
 * FeedbackSendActivity, which delivers it to FeedbackServer, and the OK result brings up a
 * confirmation dialog whose button closes the screen. The sender activity is started by the test
 * itself from the intent the screen asked to launch.
 */
package com.prisario.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.android.lockscreen.TestSupport.assertFinishedWithOk;
import static com.android.lockscreen.TestSupport.findButton;
import static com.android.lockscreen.TestSupport.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.resources2.ViewResIds;
import feedback.FeedbackReport;
import feedback.FeedbackSendActivity;
import feedback.FeedbackServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityFeedbackTest {

    @Test
    public void feedbackNeedsFiveCharactersThenGoesToServerAndIsConfirmed() throws Exception {
        ActivityController<ActivityFeedback> c = Robolectric.buildActivity(ActivityFeedback.class).setup();
        ActivityFeedback activity = c.get();
        EditText input = activity.findViewById(ViewResIds.feedback_input);
        View submit = activity.findViewById(ViewResIds.feedback_submit);
        TextView firstTag = (TextView) ((ViewGroup) activity.findViewById(ViewResIds.feedback_tag_layout)).getChildAt(0);

        // Four non-blank characters keep submit off even though the trimmed text is seven long;
        // the next text has five, and with the first tag selected submit turns on.
        input.setText(" a b\nc d ");
        assertFalse(submit.isEnabled());
        firstTag.performClick();
        input.setText(" a b\nc de ");
        assertTrue(submit.isEnabled());
        submit.performClick();

        ShadowActivity.IntentForResult sending = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<FeedbackSendActivity> s = Robolectric.buildActivity(FeedbackSendActivity.class, sending.intent).setup();
        // Sending ends without further input; waitFor polls until the activity finishes.
        waitFor(s.get()::isFinishing);
        assertFinishedWithOk(s.get());
        List<FeedbackReport> received = FeedbackServer.getInstance().getReceived();
        FeedbackReport report = received.get(received.size() - 1);
        // The saved content is trimmed at both ends but keeps its inner newline.
        assertEquals("a b\nc de", report.getContent());
        assertEquals(firstTag.getText().toString(), report.getTags().get(0));

        // Robolectric does not return results by itself, so the OK result is delivered by hand;
        // the screen answers by showing the dialog.
        Shadows.shadowOf(activity).receiveResult(sending.intent, Activity.RESULT_OK, null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        findButton(confirm.getWindow().getDecorView(), activity.getString(app.resources2.StringIds.confirm)).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(confirm.isShowing());
        c.destroy();
    }
}
