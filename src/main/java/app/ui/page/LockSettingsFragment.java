/*
 * Drives the lock-screen settings page. Every row's click goes through onClick, which flips a
 * switch view, mirrors it in a boolean field and writes it to LockWindowManager.getSettings().
 * refreshState runs on each onResume and re-reads the stored settings, correcting any the device
 * no longer allows, such as an empty password and pattern or a revoked overlay permission. Steps
 * that need system access, such as overlay or notification-listener access, open settings screens
 * whose results return through onActivityResult under request codes 101, 102 and 4001. The
 * fragment registers with LockStateNotifier in initView and unregisters in onDestroyView, and
 * receives tip visibility through setTipsVisible.
 */
package app.ui.page;

import util.ToastUtils;
import app.util.ViewBackground;

import android.app.admin.DevicePolicyManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.dialog.PermissionDialogBase;
import app.dialog3.DefaultDialogStyle;
import app.dialog3.DialogStyle;
import app.fragment.BaseFragment2;
import app.lockscreen2.DialogHelper;
import app.lockscreen2.LockScreenSettings;
import app.lockscreen2.StyledDialogFactory;
import app.permission.OverlayPermission;
import app.permission.PhoneStatePermission;
import app.permission2.AppHelper;
import app.permission2.AutoStartSettings;
import app.permission2.BatteryOptimizationHelper;
import app.permission2.ViewUtils;
import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;
import app.settings.FingerprintHelper;

import com.android.common.activity.LockScreenLayoutActivity;
import com.android.common.activity.NotificationSettingActivity;
import com.android.common.activity.PasswordActivity;
import com.android.common.activity.SettingActivity;
import com.android.common.module.lock.LockWindowManager;
import com.android.ijoysoftlib.activity.PermissionEnableGuideActivity;
import com.android.ijoysoftlib.view.KevinScrollView;
import com.lb.library.AndroidUtil;

import app.dialogs.MaterialDialogs.AlertDialogBuilder;

import app.event.RowHeightEvent;

import app.fingerprint.FingerprintPrompt;

import org.greenrobot.eventbus.EventBus;

import app.lockstate.LockStateNotifier;
import app.lockstate.TipsListener;

import app.ads.AdManager;

import app.wallpaper.WallpaperSupport;

public class LockSettingsFragment extends BaseFragment2 implements View.OnClickListener, TipsListener
{
	private KevinScrollView scrollView;
	private TextView passwordLabel;
	private TextView fingerprintLabel;
	private AppCompatImageView lockSwitch;
	private AppCompatImageView passwordSwitch;
	private AppCompatImageView fingerprintSwitch;
	private AppCompatImageView notificationSwitch;
	private AppCompatImageView hideContentSwitch;

	private View tipView;
	private View tipsView;
	private View securityRow;

	private View passwordRow;
	private View optionRow;
	private View guideRow;
	private View wallpaperRow;
	private View wallpaperEntry;
	private PermissionDialogBase permissionDialog;

	/**
	 * Local copies of the stored flags: refreshState reloads them and onClick flips them, keeping
	 * them in step with the selected state of the matching switches.
	 */
	private boolean passwordEnabled;
	private boolean notificationEnabled;
	private boolean hideContentEnabled;

	@Override
	protected int getLayoutId()
	{
		return StyleResIds.lockSettingsLayout;
	}

	@Override
	protected void initView(View rootView, LayoutInflater inflater, Bundle savedInstanceState)
	{
		bindViews(rootView);
		// Paired with the unregister in onDestroyView; while registered, this fragment receives
		// setTipsVisible calls.
		LockStateNotifier.getInstance().register(this, true);
	}

	private void bindViews(View root)
	{
		activity.setActionBarHeight(root);

		root.findViewById(ViewResIds.passwordSwitchRow).setOnClickListener(this);
		root.findViewById(ViewResIds.notificationListenerRow).setOnClickListener(this);
		root.findViewById(ViewResIds.hideContentRow).setOnClickListener(this);
		root.findViewById(ViewResIds.notificationSettingsRow).setOnClickListener(this);

		securityRow = root.findViewById(ViewResIds.securityRow);
		securityRow.setOnClickListener(this);

		root.findViewById(ViewResIds.lockScreenLayoutRow).setOnClickListener(this);
		root.findViewById(ViewResIds.settingsRow).setOnClickListener(this);

		scrollView = root.findViewById(ViewResIds.scrollView);

		lockSwitch = root.findViewById(ViewResIds.lockSwitchRow);
		lockSwitch.setOnClickListener(this);

		passwordRow = root.findViewById(ViewResIds.passwordRow);
		passwordRow.setOnClickListener(this);

		passwordLabel = root.findViewById(ViewResIds.passwordLabel);
		passwordSwitch = root.findViewById(ViewResIds.passwordSwitch);

		optionRow = root.findViewById(ViewResIds.fingerprintRow);
		// The fingerprint row is shown only when FingerprintHelper reports sensor hardware.
		// Otherwise it is GONE but still bound, so refreshState and onClick can update it without
		// checks.
		optionRow.setVisibility(FingerprintHelper.getInstance().isHardwareDetected() ? View.VISIBLE : View.GONE);
		optionRow.setOnClickListener(this);

		fingerprintLabel = root.findViewById(ViewResIds.fingerprintLabel);
		fingerprintSwitch = root.findViewById(ViewResIds.fingerprintSwitch);
		notificationSwitch = root.findViewById(ViewResIds.notificationSwitch);
		hideContentSwitch = root.findViewById(ViewResIds.hideContentSwitch);

		tipView = root.findViewById(ViewResIds.tipView);
		tipsView = root.findViewById(ViewResIds.tipsView);

		guideRow = root.findViewById(ViewResIds.guideRow);
		guideRow.setOnClickListener(this);

		wallpaperRow = root.findViewById(ViewResIds.wallpaperRow);
		wallpaperRow.setOnClickListener(this);
		wallpaperEntry = root.findViewById(ViewResIds.wallpaperEntry);

		// Runs once at bind time; the method is public and can be run again later.
		updateWallpaperRows();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Re-reading on every resume picks up changes made in PasswordActivity, system settings or
		// any other screen started from this page.
		refreshState();
	}

	private void refreshState()
	{
		passwordEnabled = LockWindowManager.getSettings().isPasswordEnabled();
		notificationEnabled = LockWindowManager.getSettings().isNotificationEnabled();
		hideContentEnabled = LockWindowManager.getSettings().isHideContentEnabled();

		// With neither a password nor a pattern stored, both enable flags are forced off and
		// saved, whatever was stored before. This also undoes the switch flip in onClick when
		// PasswordActivity was left without setting anything.
		if (TextUtils.isEmpty(LockWindowManager.getSettings().getPassword()) && TextUtils.isEmpty(LockWindowManager.getSettings().getPattern()))
		{
			passwordEnabled = false;
			passwordSwitch.setSelected(false);
			LockWindowManager.getSettings().setPasswordEnabled(false);
			LockWindowManager.getSettings().setPatternEnabled(false);
		}
		else
		{
			passwordSwitch.setSelected(passwordEnabled);
		}

		passwordRow.setEnabled(passwordEnabled);
		// While the password is off, the rows that depend on it are disabled and dimmed to 37%
		// opacity. The fingerprint switch shows on only when the password is on and
		// FingerprintHelper reports it usable.
		passwordLabel.setAlpha(passwordEnabled ? 1f : 0.37f);

		optionRow.setEnabled(passwordEnabled);
		fingerprintLabel.setAlpha(passwordEnabled ? 1f : 0.37f);
		fingerprintSwitch.setSelected(passwordEnabled && FingerprintHelper.getInstance().isUsable());

		notificationSwitch.setSelected(notificationEnabled);
		hideContentSwitch.setSelected(hideContentEnabled);
		lockSwitch.setSelected(LockWindowManager.getSettings().isLockEnabled());

		// The lock stays on only while overlay drawing is allowed. If the permission was revoked,
		// both the switch and the stored flag are turned off.
		if (!OverlayPermission.canDrawOverlays(activity) && lockSwitch.isSelected())
		{
			lockSwitch.setSelected(false);
			LockWindowManager.getSettings().setLockEnabled(false);
		}

		updateGuideRow();

		// The security row is shown only when KeyguardManager reports that the device has a secure
		// lock such as a PIN, pattern or password.
		boolean deviceSecure = LockWindowManager.getInstance().getKeyguardManager().isDeviceSecure();
		securityRow.setVisibility(deviceSecure ? View.VISIBLE : View.GONE);
	}

	/**
	 * Flips the lock switch and saves the new state. Enabling starts the lock screen inside the
	 * Runnable handed to AdManager, so the start happens whenever that callback runs; disabling
	 * stops it at once.
	 */
	private void toggleLock()
	{
		lockSwitch.setSelected(!lockSwitch.isSelected());
		LockWindowManager.getSettings().setLockEnabled(lockSwitch.isSelected());

		if (LockWindowManager.getSettings().isLockEnabled())
		{
			AdManager.showFeaturesInterstitialFor(activity, false, new Runnable()
			{
				@Override
				public void run()
				{
					LockWindowManager.getInstance().startLockScreen();
				}
			});
		}
		else
		{
			LockWindowManager.getInstance().stopLockScreen();
		}
	}

	/**
	 * Shown when the fingerprint row is tapped with no fingerprint enrolled. The positive button
	 * leads to system fingerprint settings, and the builder is marked non-cancelable, including
	 * touches outside.
	 */
	private void showEnableDialog()
	{
		DialogStyle style = new DefaultDialogStyle(activity).setStyleType(2).setShowMessage(true);

		AlertDialogBuilder builder = StyledDialogFactory.createStyledDialog(activity, style);
		builder.cancelable = false;
		builder.canceledOnTouchOutside = false;
		builder.title = getString(StringIds.fingerprintPromptTitle);
		builder.message = getString(StringIds.fingerprintPromptMessage);
		builder.negativeText = getString(StringIds.cancel);
		builder.positiveText = getString(StringIds.enable);

		builder.positiveListener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				FingerprintPrompt.openSettings(activity);
			}
		};

		builder.negativeListener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		};

		DialogHelper.showDialog(activity, builder, null, style.getShowMessage() ? Gravity.BOTTOM : Gravity.CENTER);
	}

	/**
	 * Offered after the lock is enabled without notification-listener access. The positive button
	 * opens listener settings under request 101; cancel calls resetAfterPermission directly, so
	 * the pending password guide is handled on either path.
	 */
	private void showNotificationDialog()
	{
		DialogStyle style = new DefaultDialogStyle(activity).setShowMessage(true);

		AlertDialogBuilder builder = StyledDialogFactory.createStyledDialog(activity, style);
		builder.cancelable = false;
		builder.canceledOnTouchOutside = false;
		builder.title = getString(StringIds.notificationPromptTitle);
		builder.message = getString(StringIds.notificationPromptMessage);
		builder.negativeText = getString(StringIds.cancel);
		builder.positiveText = getString(StringIds.goToSettings);

		builder.positiveListener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				openNotificationSettings(101);
			}
		};

		builder.negativeListener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				resetAfterPermission();
			}
		};

		DialogHelper.showDialog(activity, builder, null, style.getShowMessage() ? Gravity.BOTTOM : Gravity.CENTER);
	}

	private void resetAfterPermission()
	{
		// Acts only while the guide flag is set and overlay drawing is allowed, and clears the
		// flag at the end, so it runs once per pending guide. It scrolls to the top and posts the
		// password switch row's height in pixels as a RowHeightEvent.
		if (LockScreenSettings.getInstance().isPasswordGuidePending() && OverlayPermission.canDrawOverlays(activity))
		{
			if (scrollView != null)
			{
				scrollView.scrollTo(0, 0);
			}

			EventBus.getDefault().post(new RowHeightEvent(rootView.findViewById(ViewResIds.passwordSwitchRow).getHeight()));
			LockScreenSettings.getInstance().setPasswordGuidePending(false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 101 comes from the listener row or the notification dialog, 102 from the notification
		// settings row. Both turn notifications on only if access was actually granted. With 102
		// the flow then continues to NotificationSettingActivity; with 101 resetAfterPermission
		// runs whether or not access was granted.
		if (requestCode == 101 || requestCode == 102)
		{
			if (AppHelper.areNotificationsEnabled(activity))
			{
				if (notificationSwitch != null)
				{
					notificationEnabled = true;
					notificationSwitch.setSelected(true);
					LockWindowManager.getSettings().setNotificationEnabled(true);
					AppHelper.startLockService();

					if (requestCode == 102)
					{
						NotificationSettingActivity.start(activity);
					}
				}
			}

			if (requestCode == 101)
			{
				resetAfterPermission();
			}

			return;
		}
		else if (requestCode == 4001)
		{
			if (OverlayPermission.canDrawOverlays(activity))
			{
				LockWindowManager.getSettings().setLockEnabled(true);
				lockSwitch.setSelected(true);
				LockWindowManager.getInstance().startLockScreen();

				if (!AppHelper.areNotificationsEnabled(activity))
				{
					showNotificationDialog();
				}
			}

			return;
		}
	}

	private void onLockClicked()
	{
		// Permission is needed only when turning the lock on (switch currently off) without
		// overlay access. The user is then sent to overlay settings plus the guide screen, and
		// enabling waits for the result in onActivityResult. Turning the lock off, or on with
		// access already granted, toggles directly.
		boolean needOverlayPermission = !lockSwitch.isSelected() && !OverlayPermission.canDrawOverlays(activity);

		if (needOverlayPermission)
		{
			if (lockSwitch.isSelected())
			{
				lockSwitch.setSelected(false);
				LockWindowManager.getSettings().setLockEnabled(false);
			}

			ToastUtils.show(activity, StringIds.overlayToast);
			OverlayPermission.requestOverlay(this);
			PermissionEnableGuideActivity.launchPermissionGuide(activity);
			return;
		}

		toggleLock();
	}

	/**
	 * Opens notification-listener settings for a result under requestCode, then the permission
	 * guide on top. If the settings screen cannot start, the exception is swallowed and no guide
	 * or result follows.
	 */
	private void openNotificationSettings(int requestCode)
	{
		try
		{
			Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
			startActivityForResult(intent, requestCode);
			PermissionEnableGuideActivity.launchPermissionGuide(activity);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Tries the new-device-password screen, then security settings, then the top-level settings
	 * screen. It moves to the next only when a start throws, for example when no activity handles
	 * the intent; if all three fail, nothing happens.
	 */
	private void openSecuritySettings()
	{
		try
		{
			startActivity(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
		}
		catch (Exception e)
		{
			try
			{
				startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
			}
			catch (Exception ignored)
			{
				try
				{
					startActivity(new Intent(Settings.ACTION_SETTINGS));
				}
				catch (Exception ignored2)
				{
				}
			}
		}
	}

	public void updateWallpaperRows()
	{
		boolean supported = WallpaperSupport.isSupported(activity);
		ViewUtils.setVisibilityIfNotNull(wallpaperRow, supported ? View.VISIBLE : View.GONE);
		ViewUtils.setVisibilityIfNotNull(wallpaperEntry, supported ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();

		if (id == ViewResIds.lockSwitchRow)
		{
			onLockClicked();
			return;
		}

		if (id == ViewResIds.passwordSwitchRow)
		{
			// Turning on with no stored password or pattern first opens PasswordActivity, yet the
			// switch still flips on here. If the user leaves without setting one, refreshState on
			// the next resume turns it back off.
			if (!passwordEnabled && TextUtils.isEmpty(LockWindowManager.getSettings().getPassword()) && TextUtils.isEmpty(LockWindowManager.getSettings().getPattern()))
			{
				PasswordActivity.start(activity);
			}

			passwordEnabled = !passwordSwitch.isSelected();
			passwordSwitch.setSelected(passwordEnabled);
			passwordRow.setEnabled(passwordEnabled);
			passwordLabel.setAlpha(passwordEnabled ? 1f : 0.37f);

			optionRow.setEnabled(passwordEnabled);
			fingerprintLabel.setAlpha(passwordEnabled ? 1f : 0.37f);
			fingerprintSwitch.setSelected(passwordEnabled && FingerprintHelper.getInstance().isUsable());

			LockWindowManager.getSettings().setPasswordEnabled(passwordEnabled);
			return;
		}

		if (id == ViewResIds.passwordRow)
		{
			PasswordActivity.start(activity);
			return;
		}

		if (id == ViewResIds.fingerprintRow)
		{
			// Tapping a switch that is on only disables fingerprint use. Turning it on needs an
			// enrolled fingerprint; without one, showEnableDialog points to system settings and
			// the switch stays off.
			if (fingerprintSwitch.isSelected())
			{
				FingerprintHelper.getInstance().setEnabled(false);
				fingerprintSwitch.setSelected(false);
				return;
			}

			if (FingerprintHelper.getInstance().isEnrolled())
			{
				FingerprintHelper.getInstance().setEnabled(true);
				fingerprintSwitch.setSelected(true);
			}
			else
			{
				showEnableDialog();
			}

			return;
		}

		if (id == ViewResIds.notificationListenerRow)
		{
			// With listener access granted, the tap simply toggles. Without it, the switch is
			// forced off and listener settings open under request 101, where granted access turns
			// it on. Either way the resulting flag is saved.
			if (AppHelper.areNotificationsEnabled(activity))
			{
				notificationEnabled = !notificationSwitch.isSelected();
				notificationSwitch.setSelected(notificationEnabled);
			}
			else
			{
				if (notificationEnabled)
				{
					notificationEnabled = false;
					notificationSwitch.setSelected(false);
				}

				openNotificationSettings(101);
			}

			LockWindowManager.getSettings().setNotificationEnabled(notificationEnabled);
			return;
		}

		if (id == ViewResIds.hideContentRow)
		{
			hideContentEnabled = !hideContentEnabled;
			hideContentSwitch.setSelected(hideContentEnabled);
			LockWindowManager.getSettings().setHideContentEnabled(hideContentEnabled);
			return;
		}

		if (id == ViewResIds.notificationSettingsRow)
		{
			// Without listener access the screen is reached in two steps: request 102 first, then
			// NotificationSettingActivity from onActivityResult once access is granted.
			if (AppHelper.areNotificationsEnabled(activity))
			{
				NotificationSettingActivity.start(activity);
			}
			else
			{
				if (notificationEnabled)
				{
					notificationEnabled = false;
					notificationSwitch.setSelected(false);
				}

				openNotificationSettings(102);
			}

			return;
		}

		if (id == ViewResIds.securityRow)
		{
			openSecuritySettings();
			// The toast appears after whichever settings screen opened, or after all three starts
			// failed.
			ToastUtils.show(activity, StringIds.securityToast);
			return;
		}

		if (id == ViewResIds.lockScreenLayoutRow)
		{
			AndroidUtil.start(activity, LockScreenLayoutActivity.class);
			return;
		}

		if (id == ViewResIds.settingsRow)
		{
			AndroidUtil.start(activity, SettingActivity.class);
			return;
		}

		if (id == ViewResIds.guideRow)
		{
			// A dialog that is still showing is dismissed before the field is replaced, so only
			// the newest dialog is referenced and receives results through dispatchDialogResult.
			// The anonymous subclass makes shouldShowDialog return true unconditionally.
			if (permissionDialog != null && permissionDialog.isDialogShowing())
			{
				permissionDialog.dismissDialog();
			}

			permissionDialog = new PermissionDialogBase(activity)
			{
				@Override
				public boolean shouldShowDialog()
				{
					return true;
				}
			};

			permissionDialog.showDialog();
			return;
		}

		if (id == ViewResIds.wallpaperRow)
		{
			PhoneStatePermission.requestPhoneState(activity);
		}
	}

	@Override
	public void onDestroyView()
	{
		LockStateNotifier.getInstance().unregister(this);
		super.onDestroyView();
	}

	private boolean isGuideNeeded()
	{
		// Either condition alone shows the guide row: the device needs auto-start permission, or
		// the app is still subject to battery optimization.
		return AutoStartSettings.needsAutoStartPermission() || !BatteryOptimizationHelper.isIgnoringBatteryOptimizations(activity);
	}

	public void updateGuideRow()
	{
		boolean show = isGuideNeeded();
		ViewUtils.setVisibilityIfNotNull(guideRow, show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Forwards a permission result to the dialog last opened from the guide row; it does nothing
	 * if no dialog has been opened.
	 */
	public void dispatchDialogResult(int requestCode)
	{
		if (permissionDialog != null)
		{
			permissionDialog.onPermissionResult(requestCode);
		}
	}

	/**
	 * Called through TipsListener while registered with LockStateNotifier; both tip views follow
	 * the same flag.
	 */
	@Override
	public void setTipsVisible(boolean show)
	{
		ViewBackground.setVisible(tipView, show);
		ViewBackground.setVisible(tipsView, show);
	}
}
