/*
 * Feedback screen where the user picks tags, writes text, attaches images and submits through
 * FeedbackManager, which holds the attachment list and content and does the sending. initView
 * finds the views, creates the manager and the attachment adapter only if they are still null, and
 * styles tagged views through skinApplier. The submit button is enabled only while the text has at
 * least five non-whitespace characters. Image-pick and send results come back through
 * onActivityResult, where the manager gets the first chance to handle them. onRecreate reloads the
 * content and puts the typed text back.
 */
package com.prisario.music.activity;

import app.util.ActivityUtils;
import app.util.ScreenUtils;
import utils.DrawableUtils;
import utils.EditTextUtils;
import utils.ImagePicker;
import util.AppLog;
import utils.StatusBarUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.IdResIds;
import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;
import app.tasks.TaskQueue;

import com.android.ijoysoftlib.base.BaseActivity;
import com.google.android.flexbox.FlexboxLayout;

import skin.SkinViewApplier;
import skin.TagStyle;
import skin.ThemeManager;

import app.dialogs.AppDialog;

import listener.ItemClickListener;

import tags.TagLayoutHelper;
import app.util.ViewRoundHelper;

import attachment.AttachmentAdapter;

import dialog.ConfirmDialog;

import feedback.FeedbackManager;

import config.AppConfig;

public class ActivityFeedback extends BaseActivity {
    /**
     * Owns the attachments and content; if initView runs again on this instance, the same manager
     * is kept.
     */
    private FeedbackManager feedbackManager;
    private TagLayoutHelper tagLayoutHelper;
    private RecyclerView attachmentList;
    private AttachmentAdapter attachmentAdapter;
    private EditText inputEdit;
    private ScrollView scrollView;
    private TextView submitButton;


    /**
     * Styles a view according to its tag string and returns true when it handled the tag; tags it
     * does not know return false.
     */
    private final SkinViewApplier skinApplier = new SkinViewApplier() {
        public boolean apply(TagStyle tagStyle, Object tag, View view) {
            Drawable background;
            if ("tagItemText".equals(tag)) {
                int textColor = tagStyle.getTextColor();
                ((TextView) view).setTextColor(DrawableUtils.createSelectedColorList(textColor, Color.WHITE));
                int radius = ScreenUtils.dpToPx(view.getContext(), 48.0f);
                // Selected tags use the theme color and unselected tags use a light- or dark-theme
                // shade; each is a rounded state drawable with a 48dp radius.
                background = DrawableUtils.createSelectedDrawable(DrawableUtils.createRoundStateDrawable(tagStyle.isLightTheme() ? 134217728 : 234881023, tagStyle.isLightTheme() ? 637534208 : 872415231, radius), DrawableUtils.createRoundStateDrawable(tagStyle.getThemeColor(), 872415231, radius), null);
                view.setBackground(background);
                return true;
            } else if ("editBackground".equals(tag)) {
                background = DrawableUtils.createRoundDrawable(ScreenUtils.dpToPx(view.getContext(), 10.0f), tagStyle.isLightTheme() ? Color.WHITE : Color.BLACK);
                view.setBackground(background);
                return true;
            } else if ("inputEdit".equals(tag)) {
                EditTextUtils.applyColors((EditText) view, tagStyle.getTextColor(), tagStyle.getThemeColor());
                return true;
            } else if ("tagDisplay".equals(tag)) {
                ((TextView) view).setTextColor(tagStyle.getThemeColor());
                return true;
            } else if ("dividerColor".equals(tag)) {
                view.setBackgroundColor(tagStyle.isLightTheme() ? 134217728 : 234881023);
                return true;
            } else if ("buttonConfirm".equals(tag)) {
                // Enabled state uses the theme color; disabled state uses the same color with
                // alpha 128 of 255. The text color list pairs white with another color in the same
                // way.
                background = DrawableUtils.createEnabledDrawable(DrawableUtils.createRoundStateDrawable(tagStyle.getThemeColor(), 872415231, 1000.0f), DrawableUtils.createRoundDrawable(1000.0f, ColorUtils.setAlphaComponent(tagStyle.getThemeColor(), 128)));
                view.setBackground(background);
                ((TextView) view).setTextColor(DrawableUtils.createEnabledColorList(Color.WHITE, -2130706433));
                return true;
            } else if (!"itemTextColor".equals(tag)) {
                return false;
            } else {
                // "itemTextColor" sets the text color on TextViews and an image tint on
                // ImageViews; other view types are left unchanged but still count as handled.
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(tagStyle.getTextColor());
                } else if (view instanceof ImageView) {
                    ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(tagStyle.getTextColor()));
                }
                return true;
            }
        }
    };
    /**
     * Appends the picked image to the manager's list, refreshes the adapter from that list and
     * scrolls to the last item.
     */
    private final ImagePicker.ImagePickerCallback<Uri> imagePickerCallback = new ImagePicker.ImagePickerCallback<Uri>() {
        public void onImagePicked(Uri uri) {
            feedbackManager.getAttachments().add(uri);
            ActivityFeedback.this.attachmentAdapter.setItems(feedbackManager.getAttachments());
            attachmentList.scrollToPosition(ActivityFeedback.this.attachmentAdapter.getItemCount() - 1);
        }

    };
    private final ItemClickListener<Uri> itemClickListener = new ItemClickListener<Uri>() {
        public void onItemClick(Uri uri, View view, int position) {
            // The placeholder item opens the picker instead of removing an attachment
            if (AttachmentAdapter.ADD_URI.equals(uri)) {
                feedbackManager.pickImage();
                return;
            }
            // Any other tapped item is removed from the manager's list by value, and the adapter
            // is refreshed from the list.
            feedbackManager.getAttachments().remove(uri);
            attachmentAdapter.setItems(feedbackManager.getAttachments());
        }
    };
    private final TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable editable) {
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        // Counts the characters that are not whitespace, with null counting as 0; for example, "
        // ab c " gives 3.
        private int countNonWhitespace(CharSequence charSequence) {
            if (charSequence == null) {
                return 0;
            }
            int len = 0;
            for (int i = 0; i < charSequence.length(); i++) {
                if (!Character.isWhitespace(charSequence.charAt(i))) {
                    len++;
                }
            }
            return len;
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Enables submit at 5 or more non-whitespace characters: "hi there" gives 7 and is
            // enabled, "a b c d" gives 4 and is not.
            submitButton.setEnabled(countNonWhitespace(charSequence) >= 5);
        }
    };

    public static void start(Activity activity) {
        ActivityUtils.startActivity(activity, new Intent(activity, ActivityFeedback.class));
    }

    public int getStatusBarColor() {
        return -854792;
    }

    protected int getLayoutId() {
        if (styleIcon) {
            return StyleResIds.activity_feedback_styled;
        }
        return StyleResIds.activity_feedback;
    }

    protected void initView(Bundle bundle) {
        View view = getContentView();
        StatusBarUtils.fitStatusBar(view.findViewById(ViewResIds.status_bar_space));
        Toolbar toolbar = view.findViewById(ViewResIds.toolbar);
        toolbar.setNavigationIcon(IdResIds.ic_back);
        toolbar.setTitle(StringIds.feedback);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        ViewRoundHelper.setRoundCorner(view.findViewById(ViewResIds.feedback_card), ScreenUtils.dpToPx(this, 10.0f));

        // Built only once, so attachments and settings survive a repeated initView.
        if (feedbackManager == null) {
            feedbackManager = new FeedbackManager(this).setAppName(getString(StringIds.app_name)).setVersionName("2.6.9").setAddress(getString(StringIds.feedback_address)).setExtraInfo(AppConfig.getExtraInfo());
        }

        tagLayoutHelper = new TagLayoutHelper(feedbackManager, (FlexboxLayout) view.findViewById(ViewResIds.feedback_tag_layout), (FlexboxLayout) view.findViewById(ViewResIds.feedback_tag_display));
        tagLayoutHelper.init();

        submitButton = view.findViewById(ViewResIds.feedback_submit);
        // Starts disabled because the field is empty; textWatcher enables it as text arrives.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(v -> submitFeedback());

        inputEdit = view.findViewById(ViewResIds.feedback_input);
        inputEdit.addTextChangedListener(textWatcher);

        attachmentList = view.findViewById(ViewResIds.feedback_attachments);
        attachmentList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Reused like the manager, so the click listener is attached only once.
        if (attachmentAdapter == null) {
            attachmentAdapter = new AttachmentAdapter(getLayoutInflater());
            attachmentAdapter.setItems(null);
            attachmentAdapter.setOnItemClickListener(itemClickListener);
        }
        attachmentList.setAdapter(attachmentAdapter);

        // Runs after every view above is in place, so skinApplier sees the complete hierarchy.
        ThemeManager.getInstance().applySkin(view, skinApplier);

        scrollView = view.findViewById(ViewResIds.scroll_view);
        // Posted so the scroll happens after layout, when getBottom has its real value.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scrollView.getBottom());
            }
        });
    }

    private void submitFeedback() {
        String content = EditTextUtils.getText(inputEdit, true);
        feedbackManager.setContent(content);
        feedbackManager.send();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (AppLog.DEBUG) {
            Log.e("FeedbackManager", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        }
        // Image results go to the manager first; a handled pick arrives through
        // imagePickerCallback, which adds the Uri.
        if (feedbackManager.handleImageResult(requestCode, resultCode, intent, imagePickerCallback)) {
            return;
        }
        if (feedbackManager.handleSendResult(requestCode, resultCode, intent)) {
            // A result the manager reports as a send result shows a confirmation dialog as a named
            // task; its button finishes the screen and calls AppDialog.dismissAll().
            runTask(new TaskQueue.NamedTask("showFeedbackDialog") {
                public void run() {
                    ConfirmDialog.create(ActivityFeedback.this, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            finish();
                            AppDialog.dismissAll();
                        }
                    }).show();
                }
            }, true);
            return;
        }
        // Results the manager did not handle go to the base class.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    protected void onRecreate(boolean changed) {
        super.onRecreate(changed);
        // The typed text is captured before reloadContent and set again afterwards, so the rebuilt
        // screen keeps the user's input; the list is detached from its adapter first.
        attachmentList.setAdapter(null);
        Editable text = inputEdit.getText();
        reloadContent(new Bundle());
        inputEdit.setText(text);
    }
}
