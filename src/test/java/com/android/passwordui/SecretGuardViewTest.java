/*
 * Exercises SecretGuardView in its two modes: setting up a security question and answer, and
 * checking an answer against the stored one. Text goes into the view's edit fields and the confirm
 * button is clicked; the outcome is read from the latest toast and from the listener, which logs
 * saves as question=answer and checks as verified.
 */
package com.android.passwordui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import listener.OnQuestionOperationListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The security-question panel: set up a question (preset or own), then check the answer. */
@RunWith(RobolectricTestRunner.class)
public class SecretGuardViewTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private SecretGuardView guard;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        guard = new SecretGuardView(activity, null);
        guard.setOnQuestionOperationListener(new OnQuestionOperationListener() {
            @Override
            public void onAnswerVerified() {
                events.add("verified");
            }

            @Override
            public void onQuestionSaved(String question, String answer) {
                events.add(question + "=" + answer);
            }
        });
        activity.setContentView(guard);
    }

    /**
     * In set-up mode the field with id answerInputId holds the question, so a non-null question is
     * written there and null leaves it as it is; idling afterwards lets the toast and any posted
     * work appear.
     */
    private void confirm(String question, String answer) {
        if (question != null) {
            ((EditText) guard.findViewById(ViewIds.answerInputId)).setText(question);
        }
        ((EditText) guard.findViewById(ViewIds.confirmInputId)).setText(answer);
        guard.findViewById(ViewIds.confirmButtonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setupOffersAPresetQuestionAndTakesAnOwnOne() {
        guard.setQuestion(null, null, 1);
        EditText question = guard.findViewById(ViewIds.answerInputId);
        assertEquals(activity.getString(R.string.guard_question_1), question.getText().toString());

        // A blank answer and an empty question each get their own toast, and neither reaches the
        // listener.
        confirm(null, " ");
        assertEquals(activity.getString(R.string.guard_answer_required), ShadowToast.getTextOfLatestToast());
        confirm("", "Rex");
        assertEquals(activity.getString(R.string.guard_question_required), ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());

        confirm("My first car?", "Beetle");
        assertEquals(activity.getString(R.string.guard_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("My first car?=Beetle"), events);
    }

    @Test
    public void verifyAcceptsOnlyTheStoredAnswer() {
        guard.setQuestion("My first car?", "Beetle", 0);
        assertEquals("My first car?", ((android.widget.TextView) guard.findViewById(ViewIds.answerTextId)).getText().toString());

        // An empty answer gets the required toast, not the wrong-answer one.
        confirm(null, "");
        assertEquals(activity.getString(R.string.guard_answer_required), ShadowToast.getTextOfLatestToast());
        // The check is case-sensitive: beetle is refused, Beetle verifies.
        confirm(null, "beetle");
        assertEquals(activity.getString(R.string.guard_answer_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
        confirm(null, "Beetle");
        assertEquals(Arrays.asList("verified"), events);
    }
}
