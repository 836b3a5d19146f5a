/*
 * Holds one feedback as a fixed value that passes from FeedbackManager.send through intent extras
 * to FeedbackSendActivity. The strings are kept as given, and the topic and image lists are copied
 * when the report is built.
 */
package feedback;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One feedback as it is sent: the app, the user's text, topics and images, and device details.
 */
public class FeedbackReport {

    private final String appName;
    private final String versionName;
    private final String address;
    private final String extraInfo;
    private final List<String> tags;
    private final String content;
    private final List<Uri> attachments;

    public FeedbackReport(String appName, String versionName, String address, String extraInfo,
                          List<String> tags, String content, List<Uri> attachments) {
        this.appName = appName;
        this.versionName = versionName;
        this.address = address;
        this.extraInfo = extraInfo;
        // Copying before wrapping cuts the report off from the caller's list, so later edits there
        // leave the report unchanged. A null list throws here.
        this.tags = Collections.unmodifiableList(new ArrayList<>(tags));
        this.content = content;
        // FeedbackManager passes its live attachment list, which the screen can keep changing
        // after send.
        this.attachments = Collections.unmodifiableList(new ArrayList<>(attachments));
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    /** The address the feedback goes to. */
    public String getAddress() {
        return address;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getContent() {
        return content;
    }

    public List<Uri> getAttachments() {
        return attachments;
    }
}
