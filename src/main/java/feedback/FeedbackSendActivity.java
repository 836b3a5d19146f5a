/*
 * Sends the feedback on its own screen. createIntent puts a FeedbackReport into intent extras, and
 * onCreate rebuilds it with readReport. onCreate then shows a centred spinner and submits the
 * report to FeedbackServer on the shared task pool. Back on the main thread, onSent sets the
 * result that FeedbackManager.handleSendResult reads, then finishes the screen.
 */
package feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.lockscreen.R;

import java.util.ArrayList;

import executor.BackgroundExecutor;

/**
 * Shows a spinner while a feedback goes to the feedback server, then finishes with RESULT_OK when
 * it was delivered, or with a toast and RESULT_CANCELED when not.
 */
public class FeedbackSendActivity extends Activity {

    private static final String EXTRA_APP_NAME = "appName";
    private static final String EXTRA_VERSION_NAME = "versionName";
    private static final String EXTRA_ADDRESS = "address";
    private static final String EXTRA_EXTRA_INFO = "extraInfo";
    private static final String EXTRA_TAGS = "tags";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_ATTACHMENTS = "attachments";

    static Intent createIntent(Context context, FeedbackReport report) {
        Intent intent = new Intent(context, FeedbackSendActivity.class);
        intent.putExtra(EXTRA_APP_NAME, report.getAppName());
        intent.putExtra(EXTRA_VERSION_NAME, report.getVersionName());
        intent.putExtra(EXTRA_ADDRESS, report.getAddress());
        intent.putExtra(EXTRA_EXTRA_INFO, report.getExtraInfo());
        // The lists are copied into ArrayLists because the array-list extras need that type, and
        // the report only holds unmodifiable wrappers.
        intent.putStringArrayListExtra(EXTRA_TAGS, new ArrayList<>(report.getTags()));
        intent.putExtra(EXTRA_CONTENT, report.getContent());
        intent.putParcelableArrayListExtra(EXTRA_ATTACHMENTS, new ArrayList<>(report.getAttachments()));
        // The picked images are read through the sender's grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Missing list extras become empty lists, because FeedbackReport's constructor copies them and
     * would fail on null. Missing strings stay null.
     */
    private static FeedbackReport readReport(Intent intent) {
        ArrayList<String> tags = intent.getStringArrayListExtra(EXTRA_TAGS);
        ArrayList<Uri> attachments = intent.getParcelableArrayListExtra(EXTRA_ATTACHMENTS);
        return new FeedbackReport(intent.getStringExtra(EXTRA_APP_NAME),
                intent.getStringExtra(EXTRA_VERSION_NAME), intent.getStringExtra(EXTRA_ADDRESS),
                intent.getStringExtra(EXTRA_EXTRA_INFO),
                tags == null ? new ArrayList<String>() : tags, intent.getStringExtra(EXTRA_CONTENT),
                attachments == null ? new ArrayList<Uri>() : attachments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This keeps a tap outside from ending the screen before the send reports back.
        setFinishOnTouchOutside(false);
        FrameLayout root = new FrameLayout(this);
        root.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        final FeedbackReport report = readReport(getIntent());
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // If submit throws any Exception, the feedback counts as not delivered, so a
                // failing submit still ends the screen instead of leaving the spinner up.
                boolean delivered;
                try {
                    delivered = FeedbackServer.getInstance().submit(report);
                } catch (Exception e) {
                    delivered = false;
                }
                // The anonymous runnable needs a final copy. onSent has to run on the main thread
                // because it shows a toast and finishes the activity.
                final boolean ok = delivered;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSent(ok);
                    }
                });
            }
        });
    }

    private void onSent(boolean delivered) {
        // The screen may already be finishing, for example after back was pressed. Then it shows
        // no toast and sets no result.
        if (isFinishing()) {
            return;
        }
        if (delivered) {
            setResult(RESULT_OK);
        } else {
            // No result is set on failure, so the caller gets RESULT_CANCELED and handleSendResult
            // returns false.
            Toast.makeText(this, R.string.feedback_send_failed, Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
