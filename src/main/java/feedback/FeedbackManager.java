package feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.android.lockscreen.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import utils.ImagePicker;

/**
 * Collects one feedback on the feedback screen (topics, text, images) and sends it. Picking an
 * image and sending both run as activity results of the screen: pass its onActivityResult calls to
 * handleImageResult and handleSendResult.
 */
public class FeedbackManager {

    public static final int REQUEST_PICK_IMAGE = 0x4601;
    public static final int REQUEST_SEND = 0x4602;

    private final Activity activity;
    private final List<String> tags;
    private final Set<String> selectedTags = new LinkedHashSet<>();
    private final List<Uri> attachments = new ArrayList<>();
    private String appName;
    private String versionName;
    private String address;
    private String extraInfo;
    private String content = "";

    public FeedbackManager(Activity activity) {
        this.activity = activity;
        tags = Arrays.asList(
                activity.getString(R.string.feedback_tag_bug),
                activity.getString(R.string.feedback_tag_suggestion),
                activity.getString(R.string.feedback_tag_skin),
                activity.getString(R.string.feedback_tag_password),
                activity.getString(R.string.feedback_tag_ads),
                activity.getString(R.string.feedback_tag_other));
    }

    public FeedbackManager setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public FeedbackManager setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    /** The address the feedback goes to. */
    public FeedbackManager setAddress(String address) {
        this.address = address;
        return this;
    }

    /** Device details sent along. */
    public FeedbackManager setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    /** The topics the user can pick, in order. */
    public List<String> getTags() {
        return tags;
    }

    public boolean isTagSelected(String tag) {
        return selectedTags.contains(tag);
    }

    public void setTagSelected(String tag, boolean selected) {
        if (selected) {
            selectedTags.add(tag);
        } else {
            selectedTags.remove(tag);
        }
    }

    /** The picked topics, in the order they were picked. */
    public List<String> getSelectedTags() {
        return new ArrayList<>(selectedTags);
    }

    /** The attached images; the screen adds and removes them. */
    public List<Uri> getAttachments() {
        return attachments;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    /**
     * Opens the system picker for an image; the result comes to handleImageResult.
     */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            // No picker on the device: no image can be attached.
        }
    }

    /**
     * True when the result is the picker's. A picked image not yet attached goes to callback.
     */
    public boolean handleImageResult(int requestCode, int resultCode, Intent data,
                                     ImagePicker.ImagePickerCallback<Uri> callback) {
        if (requestCode != REQUEST_PICK_IMAGE) {
            return false;
        }
        Uri uri = data == null ? null : data.getData();
        if (resultCode == Activity.RESULT_OK && uri != null && !attachments.contains(uri)) {
            callback.onImagePicked(uri);
        }
        return true;
    }

    /**
     * Sends the feedback as it stands; the outcome comes to handleSendResult.
     */
    public void send() {
        FeedbackReport report = new FeedbackReport(appName, versionName, address, extraInfo,
                getSelectedTags(), content, attachments);
        activity.startActivityForResult(FeedbackSendActivity.createIntent(activity, report), REQUEST_SEND);
    }

    /**
     * True when the result is the send's and the feedback was delivered.
     */
    public boolean handleSendResult(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_SEND && resultCode == Activity.RESULT_OK;
    }
}
