/*
 * Settings screen for the app lock: password type, lock mode, delay after screen-off, fingerprint
 * and input options. Each onResume reloads every value from LockPreferences into fields and
 * redraws the views. As a result, edits made in ALPasswordActivity show up on return; the clicks
 * here launch it to set or change a pattern, number, password or secret guard. Clicks are
 * dispatched by view id in onClick, and switch changes are written straight back to
 * LockPreferences in onCheckedChanged. Lock-mode changes go through setLockMode, which keeps the
 * field, the buttons, the stored value and AppLockManager in step.
 */
package com.android.applock.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.android.ijoysoftlib.base.BaseActivity;

import app.applock.LockPreferences;
import app.dialog3.DefaultDialogStyle;
import app.dialog3.TimeFormatDialog;
import app.lock.AppLockManager;
import app.lockscreen2.StyledDialogFactory;
import app.notification.NotificationCounter;
import app.passwordlock.ui.ColorIds;
import app.passwordlock.ui.LayoutIds;
import app.passwordlock.ui.StringIds;
import app.passwordlock.ui.ViewIds;
import app.settings.FingerprintHelper;

import app.dialogs.MaterialDialogs;

import app.fingerprint.FingerprintPrompt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ALSettingsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * all the delay options of seconds
     */
    public final List delayOptions = new ArrayList<>();
    private View numberTypeButton;
    private View modeButton2;
    private String patternValue;
    private View modeButton3;
    /**
     * Lock mode 0 to 3: modes 0 to 2 come from three buttons, and mode 3 is set only by picking a
     * delay, which then uses afterScreenOffDelay.
     */
    private int lockMode;
    private TextView modeLabel;
    private String passwordType;
    private SwitchCompat vibrateSwitch;
    private SwitchCompat randomKeyboardSwitch;
    private View patternTypeButton;
    private View modeButton0;
    private SwitchCompat lockSwitch;
    private String answer;
    private View modeButton1;
    private String question;
    private String numberValue;
    private SwitchCompat hidePathSwitch;
    /**
     * Seconds; when picked here it is one of delayOptions, and it defaults to 30 when nothing is
     * stored.
     */
    private long afterScreenOffDelay;

    @Override
    protected int getLayoutId() {
        return LayoutIds.layoutItemB;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Clearing first keeps the list at exactly these five entries even if initView runs again
        // on the same instance.
        delayOptions.clear();
        delayOptions.add(30L);
        delayOptions.add(60L);
        delayOptions.add(300L);
        delayOptions.add(600L);
        delayOptions.add(1800L);
        bindViews();
        setTranslucentStatusBar(true);
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(ColorIds.colorPrimary, getTheme());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload before refresh, because refreshViews reads the fields set here.
        loadSecuritySettings();
        refreshViews();
    }

    private void loadSecuritySettings() {
        passwordType = LockPreferences.getInstance().getString("key_password_type", "");
        patternValue = LockPreferences.getInstance().getString("key_pattern_value", "");
        numberValue = LockPreferences.getInstance().getString("key_number_value", "");
        question = LockPreferences.getInstance().getString("key_question", "");
        answer = LockPreferences.getInstance().getString("key_answer", "");
        lockMode = LockPreferences.getInstance().getInt("key_app_lock_mode", 0);
        afterScreenOffDelay = LockPreferences.getInstance().getLong("key_after_screen_off_value", 30L);
    }

    private void refreshViews() {
        updatePasswordTypeButtons();
        updateModeButtons();
        // The label depends on whether both a secret question and an answer are stored.
        modeLabel.setText(hasSecretGuard() ? StringIds.stringLabel : StringIds.stringSummary);
        // The stored fingerprint flag is handed to FingerprintHelper, which decides the checked
        // state.
        lockSwitch.setChecked(FingerprintHelper.getInstance().isEnrolledAndEnabled(LockPreferences.getInstance().isFingerprintEnabled()));
        // These setChecked calls reach onCheckedChanged whenever a state flips, which writes the
        // just-read value back unchanged; the fingerprint switch avoids that through its isPressed
        // test.
        hidePathSwitch.setChecked(LockPreferences.getInstance().getBoolean("hide_pattern_draw_path_enable", false));
        randomKeyboardSwitch.setChecked(LockPreferences.getInstance().getBoolean("random_keyboard", false));
        vibrateSwitch.setChecked(LockPreferences.getInstance().getBoolean("vibrate_when_input_password_enable", false));
    }

    private void bindViews() {
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(ViewIds.badgeView).setOnClickListener(this);
        findViewById(ViewIds.headerView).setOnClickListener(this);
        findViewById(ViewIds.cancelButton).setOnClickListener(this);
        findViewById(ViewIds.titleView).setOnClickListener(this);
        findViewById(ViewIds.iconView).setOnClickListener(this);
        findViewById(ViewIds.divider).setOnClickListener(this);
        findViewById(ViewIds.listView).setOnClickListener(this);
        findViewById(ViewIds.searchView).setOnClickListener(this);
        patternTypeButton = findViewById(ViewIds.footerView);
        numberTypeButton = findViewById(ViewIds.containerView);
        modeButton0 = findViewById(ViewIds.backButton);
        modeButton1 = findViewById(ViewIds.doneButton);
        modeButton2 = findViewById(ViewIds.subtitleView);
        modeButton3 = findViewById(ViewIds.delayModeView);
        modeLabel = findViewById(ViewIds.avatarView);
        // Both fingerprint rows are hidden when no fingerprint hardware is detected.
        int visibility = FingerprintHelper.getInstance().isHardwareDetected() ? View.VISIBLE : View.GONE;
        findViewById(ViewIds.clearButton).setVisibility(visibility);
        findViewById(ViewIds.checkAllButton).setVisibility(visibility);
        lockSwitch = findViewById(ViewIds.confirmButton);
        lockSwitch.setOnCheckedChangeListener(this);
        hidePathSwitch = findViewById(ViewIds.textInput);
        hidePathSwitch.setOnCheckedChangeListener(this);
        randomKeyboardSwitch = findViewById(ViewIds.arrowView);
        randomKeyboardSwitch.setOnCheckedChangeListener(this);
        vibrateSwitch = findViewById(ViewIds.scrollView);
        vibrateSwitch.setOnCheckedChangeListener(this);
    }

    private boolean hasSecretGuard() {
        // A secret guard counts as set only when both question and answer are non-empty.
        return !TextUtils.isEmpty(question) && !TextUtils.isEmpty(answer);
    }

    private void setLockMode(int mode) {
        // Re-selecting the current mode writes nothing. Mode 3 still calls refreshPolicy, because
        // the delay picker may have stored a new afterScreenOffDelay while the mode stays 3.
        if (lockMode == mode) {
            if (lockMode == 3) {
                AppLockManager.getInstance().refreshPolicy();
            }
            return;
        }
        // The field is set first because updateModeButtons reads it.
        lockMode = mode;
        updateModeButtons();
        LockPreferences.getInstance().putInt("key_app_lock_mode", lockMode);
        AppLockManager.getInstance().setLockMode(lockMode);
    }

    private void updateModeButtons() {
        // Exactly one button is selected for modes 0 to 3; any other value selects none.
        modeButton0.setSelected(lockMode == 0);
        modeButton1.setSelected(lockMode == 1);
        modeButton2.setSelected(lockMode == 2);
        modeButton3.setSelected(lockMode == 3);
    }

    private void updatePasswordTypeButtons() {
        // Anything other than type_pattern, including the empty default, shows the number type as
        // selected.
        boolean test = "type_pattern".equals(passwordType);
        patternTypeButton.setSelected(test);
        numberTypeButton.setSelected(!test);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.badgeView) {
            // Nothing happens if pattern is already selected. With no saved pattern, the user is
            // sent to set one instead of switching to a type that has no value.
            if (!patternTypeButton.isSelected()) {
                if (TextUtils.isEmpty(patternValue)) {
                    Intent intent = new Intent(this, ALPasswordActivity.class);
                    intent.putExtra("key_operation", "setting_pattern");
                    startActivity(intent);
                } else {
                    // The stored value, the field and the buttons are updated together, then a
                    // NotificationCounter event with code 2001 is posted on the default EventBus.
                    LockPreferences.getInstance().putString("key_password_type", "type_pattern");
                    passwordType = "type_pattern";
                    updatePasswordTypeButtons();
                    EventBus.getDefault().post(new NotificationCounter(2001));
                }
            }
        } else if (id == ViewIds.headerView) {
            // Same flow as the pattern branch, for the number type and its stored value.
            if (!numberTypeButton.isSelected()) {
                if (TextUtils.isEmpty(numberValue)) {
                    Intent intent = new Intent(this, ALPasswordActivity.class);
                    intent.putExtra("key_operation", "setting_number");
                    startActivity(intent);
                } else {
                    LockPreferences.getInstance().putString("key_password_type", "type_number");
                    passwordType = "type_number";
                    updatePasswordTypeButtons();
                    EventBus.getDefault().post(new NotificationCounter(2001));
                }
            }
        } else if (id == ViewIds.cancelButton) {
            setLockMode(0);
        } else if (id == ViewIds.titleView) {
            setLockMode(1);
        } else if (id == ViewIds.iconView) {
            setLockMode(2);
        } else if (id == ViewIds.divider) {
            // The delay row only opens the picker; mode 3 is set once a delay is chosen there.
            showDelayPicker();
        } else if (id == ViewIds.listView) {
            Intent intent = new Intent(this, ALPasswordActivity.class);
            intent.putExtra("key_operation", "modify_password");
            startActivity(intent);
        } else if (id == ViewIds.searchView) {
            Intent intent = new Intent(this, ALPasswordActivity.class);
            // An existing secret guard is changed; otherwise a new one is set up.
            intent.putExtra("key_operation", hasSecretGuard() ? "change_secret_guard" : "setting_secret_guard");
            startActivity(intent);
        }
    }

    private void showDelayPicker() {
        List items = new ArrayList<>();
        for (Object delayOption : delayOptions) {
            long delay = (Long) delayOption;
            // Values under 60 are labelled in seconds; the rest are divided into whole minutes,
            // with a separate string for exactly one minute. So 30 gives "30 " plus the seconds
            // string, 60 gives "1 " plus the one-minute string, and 300 gives "5 " plus the other
            // string.
            if (delay < 60) {
                items.add(delay + " " + getString(StringIds.stringEmpty));
            } else {
                delay = delay / 60;
                items.add(delay + " " + getString(delay == 1 ? StringIds.stringCancel : StringIds.stringDelete));
            }
        }
        TimeFormatDialog dialog = new TimeFormatDialog(this, StringIds.stringError,
                items, delayOptions.indexOf(afterScreenOffDelay));
        dialog.setOnItemClickListener(new TimeFormatDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos indexes delayOptions directly, since items was built from it in the same
                // order.
                afterScreenOffDelay = (Long) delayOptions.get(pos);
                LockPreferences.getInstance().putLong("key_after_screen_off_value", afterScreenOffDelay);
                // The delay is saved before setLockMode because, when the mode is already 3,
                // setLockMode only calls refreshPolicy.
                setLockMode(3);
            }
        });
        dialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed limits this branch to user toggles, so the programmatic setChecked in
        // refreshViews does not change the stored fingerprint flag.
        if (lockSwitch == buttonView && lockSwitch.isPressed()) {
            if (isChecked) {
                if (FingerprintHelper.getInstance().isEnrolled()) {
                    LockPreferences.getInstance().setFingerprintEnabled(true);
                } else {
                    // Without an enrolled fingerprint, the dialog offers the system settings and
                    // the switch is turned back off.
                    showForgetPasswordDialog();
                    lockSwitch.setChecked(false);
                }
            } else {
                LockPreferences.getInstance().setFingerprintEnabled(false);
            }
        } else if (hidePathSwitch == buttonView) {
            LockPreferences.getInstance().putBoolean("hide_pattern_draw_path_enable", isChecked);
        } else if (randomKeyboardSwitch == buttonView) {
            LockPreferences.getInstance().putBoolean("random_keyboard", isChecked);
        } else if (vibrateSwitch == buttonView) {
            LockPreferences.getInstance().putBoolean("vibrate_when_input_password_enable", isChecked);
        }
    }

    private void showForgetPasswordDialog() {
        // Two-button titled dialog that back and outside touches can't dismiss; the positive
        // button opens fingerprint settings through FingerprintPrompt, and the negative one only
        // dismisses.
        MaterialDialogs.AlertDialogBuilder builder = StyledDialogFactory.createStyledDialog(this, new DefaultDialogStyle(this).setButtonCount(2).setShowTitle(true));
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        builder.title = getString(StringIds.stringWarning);
        builder.message = getString(StringIds.stringHint);
        builder.negativeText = getString(StringIds.stringSave);
        builder.positiveText = getString(StringIds.stringConfirm);
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                FingerprintPrompt.openSettings(ALSettingsActivity.this);
            }
        };
        builder.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        MaterialDialogs.show(this, builder);
    }
}
